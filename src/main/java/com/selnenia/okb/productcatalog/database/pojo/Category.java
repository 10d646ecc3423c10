package com.selnenia.okb.productcatalog.database.pojo;

/**
 * A knowledge-base category: its parent's key, its own key and its en_US description.
 */
public class Category {

	private String parentKey;
	private String referenceKey;
	private String tagDescription;

	public Category(String parentKey, String referenceKey, String tagDescription) {
		this.parentKey = parentKey;
		this.referenceKey = referenceKey;
		this.tagDescription = tagDescription;
	}

	public String getReferenceKey() {
		return referenceKey;
	}

	public String getTagDescription() {
		return tagDescription;
	}

}
