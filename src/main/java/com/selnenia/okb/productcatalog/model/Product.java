/*
 * Holds one product's six string fields, filled either through the constructor or through the
 * setters. Each setter's @JsonSetter binds a capitalised JSON key such as "ProductCode" to its
 * field during Jackson deserialization. By default that match is case-sensitive, so a key such as
 * "productCode" would not reach the setter.
 */
package com.selnenia.okb.productcatalog.model;

import com.fasterxml.jackson.annotation.JsonSetter;

public class Product {

	private String ProductCode;
	private String CategoryName;
	private String SystemDescription;
	private String CategoryPath;
	private String FriendlyPath;
	private String ImagePath;

	/**
	 * Lets Jackson create an instance before calling the setters; every field stays null until it
	 * is set.
	 */
	public Product() {

	}

	/**
	 * Every argument is a String, so the compiler cannot catch two swapped arguments. Callers must
	 * follow the field order shown.
	 */
	public Product(String ProductCode, String CategoryName, String SystemDescription, String CategoryPath, String FriendlyPath,
			String ImagePath) {
		this.ProductCode = ProductCode;
		this.CategoryName = CategoryName;
		this.SystemDescription = SystemDescription;
		this.CategoryPath = CategoryPath;
		this.FriendlyPath = FriendlyPath;
		this.ImagePath = ImagePath;
	}

	public String getProductCode() {
		return ProductCode;
	}

	@JsonSetter("ProductCode")
	public void setProductCode(String ProductCode) {
		this.ProductCode = ProductCode;
	}

	public String getCategoryName() {
		return CategoryName;
	}

	@JsonSetter("CategoryName")
	public void setCategoryName(String CategoryName) {
		this.CategoryName = CategoryName;
	}

	public String getSystemDescription() {
		return SystemDescription;
	}

	@JsonSetter("SystemDescription")
	public void setSystemDescription(String SystemDescription) {
		this.SystemDescription = SystemDescription;
	}

	public String getCategoryPath() {
		return CategoryPath;
	}

	@JsonSetter("CategoryPath")
	public void setCategoryPath(String CategoryPath) {
		this.CategoryPath = CategoryPath;
	}

	public String getFriendlyPath() {
		return FriendlyPath;
	}

	@JsonSetter("FriendlyPath")
	public void setFriendlyPath(String FriendlyPath) {
		this.FriendlyPath = FriendlyPath;
	}

	public String getImagePath() {
		return ImagePath;
	}

	@JsonSetter("ImagePath")
	public void setImagePath(String ImagePath) {
		this.ImagePath = ImagePath;
	}

}
