package com.pelmedor.commonlib.svpncomponentinterface;

public final class R {
	private R() {
	}

	public static final class string {
		private string() {
		}

		public static final int app_name = 2131820761;
		public static final int hello_world = 2131821913;
	}

}
