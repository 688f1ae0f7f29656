/*
 * Mutable value object for one QR code entry, holding its display name, logo URL, introduction
 * text and the image identifier that the list screen loads as the QR image. Any field may be null
 * when the response lacks that element.
 */
package com.belsario.business.weixin.qrcode;

public class QrCodeInfo {
	String codename;
	String logoUrl;
	String introduction;
	String codeImageId;

	public QrCodeInfo(String codename, String logoUrl, String introduction, String codeImageId) {
		super();
		this.codename = codename;
		this.logoUrl = logoUrl;
		this.introduction = introduction;
		this.codeImageId = codeImageId;
	}

	public String getCodename() {
		return codename;
	}

	public void setCodename(String codename) {
		this.codename = codename;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public String getCodeImageId() {
		return codeImageId;
	}

	public void setCodeImageId(String codeImageId) {
		this.codeImageId = codeImageId;
	}

}
