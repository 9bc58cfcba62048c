package com.lornera.beautifulvillage.domain;

import com.lornera.elementlib.domain.ElementParserBean;

/**
 * Base of the app's answer beans; errorCode and errorMessage come from ElementParserBean.
 */
public class BaseParserBean extends ElementParserBean {

}
