/*
 * Fetches the whole product catalog with one GET to the URL from the product.catalog.url property
 * and binds the JSON array body to Product objects. Its log lines go under the application class's
 * logger name.
 */
package com.selnenia.okb.productcatalog.client;

import com.selnenia.okb.productcatalog.ProductCatalogApplication;
import com.selnenia.okb.productcatalog.model.Product;

import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

/**
 * The Class ProductCatalogClient.
 */
@Service
public class ProductCatalogClient {

    /** The Constant logger. */
    private static final Logger logger = LoggerFactory.getLogger(ProductCatalogApplication.class);

    /** The rest url. */
    @Value("${product.catalog.url}")
    private String url;

    /** The rest template. */
    @Autowired
    private RestTemplate restTemplate;

    /**
     * Gets the product catalog.
     *
     * @return the product catalog
     */
    public List<Product> getProductCatalog() {
        logger.info("Fetching product catalog from: " + url);
        Product[] products = restTemplate.getForObject(url, Product[].class);

        // The list is fixed-size and backed by the array, so elements can be set but not added or
        // removed.
        return Arrays.asList(products);
    }
}
