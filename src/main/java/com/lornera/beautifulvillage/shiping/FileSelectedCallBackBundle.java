/*
 * Callback with a single method that receives the selected file's data in a Bundle.
 */
package com.lornera.beautifulvillage.shiping;

import android.os.Bundle;

public interface FileSelectedCallBackBundle {
	/**
	 * 文件选中回调方法
	 */
	void onFileSelected(Bundle bundle);
}
