package xyz.velsato.webview;

public final class R {
	public static final class attr {
		public static final int x5=0x7f0402a3;
	}
	public static final class styleable {
		public static final int[] WebView = { 0x7f0402a3 };
		public static final int WebView_x5 = 0;
}
	public static final class string {
		public static final int app_name=0x7f0e002a;
	}
}
