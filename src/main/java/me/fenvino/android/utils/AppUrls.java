/*
 * Builds the web addresses and feature switches the app uses, each chosen from the static
 * config.envType and, for some addresses, config.envName. Each address is a base read from a JVM
 * system property (gateway.h5.url or gateway.media.url), falling back to a literal default when
 * the property is unset, with a fixed path appended. Nothing is cached, so every call re-reads
 * config and the properties.
 */
package me.fenvino.android.utils;

import me.fenvino.android.utils.env.config;

public class AppUrls {
	/**
	 * @description 协议URL
	 */
	public static String getAgreementService() {
		String url = "";
		// envType 1 and 2 each get their own hosted page under the media base; every other value,
		// 0 included, gets the h5 agreement/service path.
		switch (config.envType) {
			case 1:
				url = System.getProperty("gateway.media.url", "https://files.portal.example/v1/AUTH_PLACEHOLDER/") + "otherbucket1/1386939241134649344/0e135da5-a232-4d0f-948f-885edc31829e.html";
				break;
			case 2:
				url = System.getProperty("gateway.media.url", "https://files.portal.example/v1/AUTH_PLACEHOLDER/") + "otherbucket1/1386939241134649344/6567d0c8-d0d3-429e-86e9-202a0c53b6d4.html";
				break;
			default:
				url = System.getProperty("gateway.h5.url", "http://www.portal.example/") + "m/agreement/service";
				break;
		}
		return url;
	}

	/**
	 * @description 隐私URL
	 */
	public static String getAgreementPrivacy() {
		String url = "";
		switch (config.envType) {
			// Case 0 and the default branch build the same address, so only 1 and 2 lead to
			// different pages.
			case 0:
				url = System.getProperty("gateway.h5.url", "http://www.portal.example/") + "m/agreement/privacy";
				break;
			case 1:
				url = System.getProperty("gateway.media.url", "https://files.portal.example/v1/AUTH_PLACEHOLDER/") + "otherbucket1/1386939241134649344/ae468780-397f-41a9-9908-c33f8e58b16f.html";
				break;
			case 2:
				url = System.getProperty("gateway.media.url", "https://files.portal.example/v1/AUTH_PLACEHOLDER/") + "otherbucket1/1386939241134649344/ea25f6e8-6df5-4f3a-839f-baded1332e78.html";
				break;
			default:
				url = System.getProperty("gateway.h5.url", "http://www.portal.example/") + "m/agreement/privacy";
				break;
		}
		return url;
	}

	public static String getAppDownAddress() {
		String url;

		if (1 != config.envType) {
			url = System.getProperty("gateway.h5.url", "http://www.portal.example/") + "nw/mine";
		} else {
			// envName is consulted only when envType is 1, and it must be non-null there or
			// contains throws; a name containing qiyinbeta picks the download path, any other the
			// app path.
			if (config.envName.contains("qiyinbeta")) {
				url = System.getProperty("gateway.h5.url", "http://test.partner.example/") + "nw/download";
			} else {
				url = System.getProperty("gateway.h5.url", "http://test.partner.example/") + "nw/app";
			}
		}
		return url;
	}

	public static String getAppDownAddress(String url) {
		// A caller-supplied address is returned unchanged unless StringUtils.isTrimEmpty rejects
		// it, in which case the environment-derived address is used.
		if (StringUtils.isTrimEmpty(url)) {
			return getAppDownAddress();
		}
		return url;
	}

	public static String getAppAddressManager() {
		String url;

		if (1 != config.envType) {
			url = System.getProperty("gateway.h5.url", "http://shop.partner.example/") + "mobile/pages/goods/addressList.html?closeType=3";
		} else {
			// The testMobile page is chosen only for envType 1 with qiyinbeta in envName; all
			// other combinations share the mobile page, and getAppOrderManager follows the same
			// rule.
			if (config.envName.contains("qiyinbeta")) {
				url = System.getProperty("gateway.h5.url", "http://shop.partner.example/") + "testMobile/pages/goods/addressList.html?closeType=3";
			} else {
				url = System.getProperty("gateway.h5.url", "http://shop.partner.example/") + "mobile/pages/goods/addressList.html?closeType=3";
			}
		}
		return url;
	}

	public static String getAppOrderManager() {
		String url;

		if (1 != config.envType) {
			url = System.getProperty("gateway.h5.url", "http://shop.partner.example/") + "mobile/pages/orders/orderList.html?closeType=3";
		} else {
			if (config.envName.contains("qiyinbeta")) {
				url = System.getProperty("gateway.h5.url", "http://shop.partner.example/") + "testMobile/pages/orders/orderList.html?closeType=3";
			} else {
				url = System.getProperty("gateway.h5.url", "http://shop.partner.example/") + "mobile/pages/orders/orderList.html?closeType=3";
			}
		}
		return url;
	}

	public static boolean isZxqx() {
		// True for every envType except 0, the same test as showEnterPrise.
		return 0 != config.envType;
	}

	public static boolean homeSchoolClickable() {
		// False only for envType 1 or 2; loginIconVisiable applies the same test.
		return 1 != config.envType && 2 != config.envType;
	}

	public static boolean loginIconVisiable() {
		return 1 != config.envType && 2 != config.envType;
	}

	public static boolean showEnterPrise() {
		return 0 != config.envType;
	}

	public static String getHomeBusinessName() {

		// Any envType other than 1 or 2, including 0, yields "fenvino_home".
		switch (config.envType) {
			case 1:
				return "qiyin_home";
			case 2:
				return "yxszhfw_home";
		}
		return "fenvino_home";
	}
}
