/*
 * Lists the handset vendor payment channels the pay code recognizes, each pairing a display name
 * with a two-digit type code; NonePay, code "00", marks no support.
 */
package com.obdera.pay.channel;

/**
 * 手机厂商支持的安全支付方式及类型标识
 */
public class PayChannels {
	public enum PayChannel {
		NonePay("不支持", "00"), SamsungPay("三星支付", "02"), HuaweiPay("华为支付", "04"), ZTEPay(
				"中兴支付", "21"), MiPay("小米支付", "25"), MeizuPay("魅族支付",
				"27"), LePay("乐支付", "30"), SmartisanPay("坚果支付", "32"), VivoPay(
				"VIVO支付", "33");
		private String seName; // 标识名
		private String seType; // 标识类型

		private PayChannel(String seName, String seType) {
			this.seName = seName;
			this.seType = seType;
		}

		public String getSeType() {
			return seType;
		}

		public String getSeName() {
			return seName;
		}

	}
}
