/*
 * Maps REST products into CSV rows and derives each row's keys from the slash-separated category
 * path. Keys are upper-cased, with each '-' written as '__' and each '/' as '_'. They are then
 * shortened by dropping leading path segments until they fit in 100 characters. Product rows point
 * at their category path, while category rows built by ProductFilter point at the path minus its
 * last segment, or at HARDWARE when they are roots.
 */
package com.selnenia.okb.productcatalog.client;

import com.selnenia.okb.productcatalog.model.CsvProduct;
import com.selnenia.okb.productcatalog.model.Product;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class CsvProductConverter {

    private static final String EN_US_LOCALE_DEFAULT = "en_US";

    public static List<String> sizeProblemCategory = new ArrayList<>();
    public static List<String> sizeProblemProduct = new ArrayList<>();

    /**
     * Convert to csv product list.
     *
     * @param allProducts
     *            the all products
     * @return the list
     */
    public List<CsvProduct> convertToCsvProductList(List<Product> allProducts) {
        List<CsvProduct> csvProductList = new ArrayList<>();

        // Output order and size match the input list.
        for (int i = 0; i < allProducts.size(); i++) {
            CsvProduct csvProduct = convertToCsvProduct(allProducts.get(i));

            csvProductList.add(csvProduct);
        }
        return csvProductList;
    }

    /**
     * Convert to csv parent.
     *
     * @param product
     *            the product
     * @param isRoot
     *            the is root
     * @return the csv product
     */
    public CsvProduct convertToCsvProductParent(Product product, boolean isRoot) {

        CsvProduct csvProduct = new CsvProduct();
        // Roots hang under the fixed HARDWARE key, and other categories point at their own path
        // with the last segment removed.
        if (isRoot) {
            csvProduct.setParentReferenceKey("HARDWARE");
        } else {
            csvProduct.setParentReferenceKey(truncateParentKeyCategoryToLess100Characters(product));
        }
        csvProduct.setReferenceKey(truncateReferenceKeyCategoryToLess100Characters(product));
        // The description is the raw category path, which ProductFilter compares against the paths
        // it has already created.
        csvProduct.setDescription(product.getCategoryPath());
        csvProduct.setLabel(product.getSystemDescription());
        csvProduct.setLocale(EN_US_LOCALE_DEFAULT);
        csvProduct.setFriendlyPath(product.getFriendlyPath());

        return csvProduct;
    }

    /**
     * Convert to CSV product.
     *
     * @param product
     *            the product
     * @return the csv product
     */
    public CsvProduct convertToCsvProduct(Product product) {
        CsvProduct csvProduct = new CsvProduct();
        // Example: category path Hardware/Disk-Drives with code X-1 gives reference key
        // HARDWARE_DISK__DRIVES_X__1, description Hardware/Disk-Drives/X-1 and parent key
        // HARDWARE_DISK__DRIVES.
        csvProduct.setReferenceKey(truncateReferenceKeyProductToLess100Characters(product));
        csvProduct.setLabel(product.getSystemDescription());
        csvProduct.setDescription(product.getCategoryPath() + "/" + product.getProductCode());
        csvProduct.setParentReferenceKey(truncateParentKeyProductToLess100Characters(product));
        csvProduct.setLocale(EN_US_LOCALE_DEFAULT);
        csvProduct.setFriendlyPath(product.getFriendlyPath());
        return csvProduct;
    }

    // Key of the category's parent path; leading segments are dropped until it fits in 100 characters
    private String truncateParentKeyCategoryToLess100Characters(Product product) {
        // The category path must contain '/', otherwise lastIndexOf returns -1 and substring
        // throws. For Hardware/Disks/SSD this keeps Hardware/Disks.
        String aux = product.getCategoryPath().substring(0, product.getCategoryPath().lastIndexOf('/'));
        String value = aux;

        String firstTest = value.toUpperCase().replace("-", "__").replace("/", "_").toUpperCase();

        // Length is judged after the '-' to '__' expansion, so a raw path of 95 characters with
        // six hyphens already counts as 101.
        if (firstTest.length() > 100) {
            do {
                // aux holds the raw remainder, so each pass cuts exactly one more leading segment
                // before transforming again.
                if (aux.indexOf("/") != -1) {
                    value = aux;
                    value = value.substring(value.indexOf("/") + 1, value.length());
                    aux = value;
                    value = value.toUpperCase().replace("-", "__")
                            .replace("/", "_").toUpperCase();
                } else {
                    // With a single segment left, only the last 99 characters are kept, which ends
                    // the loop.
                    value = value.substring(value.length() - 99, value.length());
                }
            } while (value.length() > 100);
        } else {
            value = value.toUpperCase().replace("-", "__").replace("/", "_").toUpperCase();
        }

        return value;
    }

    // Key of the category path; leading segments are dropped until it fits in 100 characters
    private String truncateReferenceKeyCategoryToLess100Characters(Product product) {
        // This is the same shortening as the parent variant but over the whole path, so an
        // unshortened category key equals the parent key of its child categories.
        String aux = product.getCategoryPath();
        String value = aux;

        String firstTest = value.toUpperCase().replace("-", "__").replace("/", "_");

        if (firstTest.length() > 100) {
            do {
                if (aux.indexOf("/") != -1) {
                    value = aux;
                    value = value.substring(value.indexOf("/") + 1, value.length());
                    aux = value;
                    value = value.toUpperCase().replace("-", "__").replace("/", "_");

                } else {
                    value = value.substring(value.length() - 99, value.length());
                }
            } while (value.length() > 100);
        } else {
            value = value.toUpperCase().replace("-", "__").replace("/", "_");
        }

        return value;
    }

    // Key of the product's parent (its category path); leading segments are dropped until it fits in 100 characters
    private String truncateParentKeyProductToLess100Characters(Product product) {
        // This computes the same value as the category reference key, so a product's parent key
        // matches the key of the category row for its path.
        String aux = product.getCategoryPath();
        String value = aux;

        String firstTest = value.toUpperCase().replace("-", "__").replace("/", "_").toUpperCase();

        if (firstTest.length() > 100) {
            do {
                if (aux.indexOf("/") != -1) {
                    value = aux;
                    value = value.substring(value.indexOf("/") + 1, value.length());
                    aux = value;
                    value = value.toUpperCase().replace("-", "__").replace("/", "_").toUpperCase();
                } else {
                    value = value.substring(value.length() - 99, value.length());
                }
            } while (value.length() > 100);
        } else {
            value = value.toUpperCase().replace("-", "__").replace("/", "_").toUpperCase();
        }

        return value;
    }

    // Key of category path plus product code; leading segments are dropped until it fits in 100 characters
    private String truncateReferenceKeyProductToLess100Characters(Product product) {
        String aux = product.getCategoryPath();
        String value = aux;

        // Unlike the other keys, the product code is appended to every candidate, so dropping
        // segments shortens only the path part.
        String firstTest = value.toUpperCase().replace("-", "__").replace("/", "_") + "_"
                + product.getProductCode().toUpperCase().replace("-", "__");

        if (firstTest.length() > 100) {
            do {
                if (aux.indexOf("/") != -1) {
                    value = aux;
                    value = value.substring(value.indexOf("/") + 1, value.length());
                    aux = value;
                    value = value.toUpperCase().replace("-", "__").replace("/", "_") + "_"
                            + product.getProductCode().toUpperCase().replace("-", "__");

                } else {
                    // This keeps the last 99 characters of the whole key, product code included, which
                    // ends the loop.
                    value = firstTest.substring(firstTest.length() - 99, firstTest.length());
                }
            } while (value.length() > 100);
        } else {
            value = value.toUpperCase().replace("-", "__").replace("/", "_") + "_"
                    + product.getProductCode().toUpperCase().replace("-", "__");
        }

        return value;
    }

}
