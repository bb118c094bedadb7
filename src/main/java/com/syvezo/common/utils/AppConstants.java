/*
 * Holds shared constants: text separators, two currency signs, the server success status, common
 * and per-service type keys, and protocol selectors. Nothing here is computed, and the nested
 * interfaces only group names, as in AppConstants.ServiceTypes.SERVICE_BUS.
 */
package com.syvezo.common.utils;

/**
 * 应用程序常量类
 * 
 */
public class AppConstants {

	/**
	 * 通用的分隔符.
	 */
	public static final String SPACE = " ";
	public static final String COMMA = ",";
	public static final String COLON = ":";
	public static final String AMPERSAND = "&";
	public static final String DASH = "-";
	public static final String SLASH = "/";
	public static final String NEWLINE = "\n";

	/**
	 * 通用的货币标示符.
	 */
	public static final String CURRENCY_SIGN_1 = "￥";
	public static final String CURRENCY_SIGN_2 = "元";

	/**
	 * 服务器返回状态码(成功).
	 */
	public static final String STATUS_OK = "OK";

	/**
	 * 通用键名.
	 * 
	 */
	public interface CommonKeys {

		/**
		 * 无服务类型.
		 */
		public static final String SERVICE_NONE = "";

		/**
		 * 通用服务类型.
		 */
		public static final String SERVICE_CMM = "cmm";
	}

	/**
	 * The values are case-sensitive strings; wherever one is passed as a serviceType to
	 * RegionManager, it must match a key in the region's functions JSON exactly.
	 */
	public interface ServiceTypes {
		/**
		 * 公交类型.
		 */
		public static final String SERVICE_BUS = "bus";

		/**
		 * 单车类型.
		 */
		public static final String SERVICE_BIKE = "bike";

		/**
		 * 出租车类型.
		 */
		public static final String SERVICE_TAXI = "taxi";

		/**
		 * 地铁类型.
		 */
		public static final String SERVICE_SUBWAY = "subway";

		/**
		 * 长途类型.
		 */
		public static final String SERVICE_COACH = "coach";

		public static final String SERVICE_TRAIN = "train";

		/**
		 * 航空类型.
		 */
		public static final String SERVICE_FLIGHT = "flight";

		/**
		 * 实时交通状况类型.
		 */
		public static final String SERVICE_TRAFFIC = "traffic";

		/**
		 * 用户账户类型.
		 */
		public static final String SERVICE_USER = "user";

		/**
		 * 系统设置类型.
		 */
		public static final String SERVICE_SET = "set";

		/**
		 * 导航类型.
		 */
		public static final String SERVICE_NAVIGATION = "navigation";
		/**
		 * 二维码类型.
		 */
		public static final String SERVICE_BARCODE = "barcode";

		public static final String SERVICE_NEARBY = "nearby";
		/**
		 * 分享类型.
		 */
		public static final String SERVICE_SHARE = "share";

		public static final String SERVICE_RURAL_BUS = "ruralBus";
		
		/**
		 * 快递查询
		 */
		public static final String SERVICE_EXPRESS = "kuaidi";
		
	}

	/**
	 * RegionManager.getServerAddress switches on these values: 0 reads httpAddr, 1 reads udpAddr,
	 * and any other value falls back to the region-wide server.
	 */
	public interface ProtocolTypes {
		public static final int PROTOCOL_HTTP = 0;
		public static final int PROTOCOL_UDP = 1;
	}
}
