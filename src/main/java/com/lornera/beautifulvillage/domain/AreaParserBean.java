/*
 * Wraps a list of Area records in content; toString embeds the list's own text, or "null" when it
 * is unset.
 */
package com.lornera.beautifulvillage.domain;

import java.util.List;

/**
 * 地域信息解析类
 * 
 */
public class AreaParserBean extends BaseParserBean {
	private List<Area> content;

	public List<Area> getContent() {
		return content;
	}

	public void setContent(List<Area> content) {
		this.content = content;
	}

	@Override
	public String toString() {
		return "AreaParserBean [content=" + content + "]";
	}

}
