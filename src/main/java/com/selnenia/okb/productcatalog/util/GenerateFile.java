/*
 * Writes a list of CsvProduct rows to a CSV file whose name gets the current date appended. A
 * fixed header row comes first, then one row per product. Any failure, including opening the file,
 * is rethrown as IllegalStateException.
 */
package com.selnenia.okb.productcatalog.util;

import com.selnenia.okb.productcatalog.model.CsvProduct;
import com.opencsv.CSVWriter;

import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class GenerateFile {
	
	private static final Logger logger = LoggerFactory.getLogger(GenerateFile.class);
	
	private static final String LOCALE = "LOCALE";
	private static final String PARENT_REFERENCE_KEY = "PARENT_REF_KEY";
	private static final String DESCRIPTION = "DESCRIPTION";
	private static final String LABEL = "LABEL";
	private static final String REFERENCE_KEY = "REF_KEY";
	private static final String CSV_EXTENTION_FILE = ".csv";
	/**
	 * Day precision means every run on the same day builds the same file name.
	 */
	private static final String FORMAT_DATE = "dd-MM-yyyy";

	public void generateCsvFile(List<CsvProduct> productList, String csvFileName) {
		try {
			CSVWriter writer = getCSVWriter(csvFileName);
			List<String[]> data = new ArrayList<>();
			// The header columns must stay in the same order as the values added for each product
			// below, or the columns will be mislabelled.
			data.add(new String[] { REFERENCE_KEY, LABEL, DESCRIPTION, PARENT_REFERENCE_KEY, LOCALE });
			for (int i = 0; i < productList.size(); i++) {
				CsvProduct csvProduct = productList.get(i);
				data.add(new String[] { csvProduct.getReferenceKey(), csvProduct.getLabel(),
						csvProduct.getDescription(), csvProduct.getParentReferenceKey(), csvProduct.getLocale() });
			}
			// All rows are collected in memory first and then written in one call, so memory grows
			// with the list size.
			writer.writeAll(data);
			writer.close();
			// The logged count is the number of products, one less than the rows written, because
			// the header is excluded.
			logger.info("Size of "+csvFileName+" in GenerateFile : " + productList.size());

		} catch (Exception e) {
			// A failed write ends the run, so the caller never goes on as if the file was written.
			throw new IllegalStateException(e);
		}

	}

	// Opens a writer on "<name>_<current date>.csv"
	private CSVWriter getCSVWriter(String csvFileName) throws IOException {
		String modifiedDate = new SimpleDateFormat(FORMAT_DATE).format(new Date());
		String csv = csvFileName + "_" + modifiedDate + CSV_EXTENTION_FILE;
		// FileWriter opens the file in overwrite mode, so a second run on the same day replaces
		// the earlier file with that name.
		return new CSVWriter(new FileWriter(csv));
	}

}
