/*
 * Mutable holder for one output row, filled through its setters; it has no constructor arguments
 * and no checks, so each field stays null until set and any value, empty or null, is passed
 * through as given.
 */
package com.selnenia.okb.productcatalog.model;

/**
 * One row of the CSV files, a product or a generated parent category.
 */
public class CsvProduct {

	/**
	 * Upper-case key built from a path, such as ALL__PRODUCTS_LAPTOPS_ULTRABOOK_U13 for product
	 * u13 under all-products/laptops/ultrabook.
	 */
	private String referenceKey;
	private String label;
	private String description;
	private String parentReferenceKey;
	private String locale;
	private String friendlyPath;

	public String getReferenceKey() {
		return referenceKey;
	}

	public void setReferenceKey(String referenceKey) {
		this.referenceKey = referenceKey;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getParentReferenceKey() {
		return parentReferenceKey;
	}

	public void setParentReferenceKey(String parentReferenceKey) {
		this.parentReferenceKey = parentReferenceKey;
	}

	public String getLocale() {
		return locale;
	}

	public void setLocale(String locale) {
		this.locale = locale;
	}

	public String getFriendlyPath() {
		return friendlyPath;
	}

	public void setFriendlyPath(String friendlyPath) {
		this.friendlyPath = friendlyPath;
	}

}
