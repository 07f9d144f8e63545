package com.valrevia.Utility;

/**
 * The callbacks that a Java game implements and hands in through GameOpenSDK.
 */
public class CallBackInterface {

	public interface CallbackLoginInterface {
		public void onComplete(CallBackLoginInfo logininfo);
	}

	/**
	 * CloseRecharge calls this only when no Unity callback class name is set.
	 */
	public interface CallbackTopupInterface {
		public void onComplete(Boolean isbuysuccess);
	}
}
