/*
 * Runs the catalog export once at startup. It fetches products over REST, converts them to CSV
 * rows, and picks out the rows whose parent category is unknown. It then builds the missing parent
 * categories for those rows, writes two CSV files, and exits the process. The RestTemplate bean
 * defined here is the one injected into the catalog client for the fetch.
 */
package com.selnenia.okb.productcatalog;

import com.selnenia.okb.productcatalog.client.CsvProductConverter;
import com.selnenia.okb.productcatalog.client.ProductCatalogClient;
import com.selnenia.okb.productcatalog.client.ProductFilter;
import com.selnenia.okb.productcatalog.model.CsvProduct;
import com.selnenia.okb.productcatalog.model.Product;
import com.selnenia.okb.productcatalog.util.GenerateFile;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.Banner;
import org.springframework.boot.CommandLineRunner;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;
import org.springframework.http.MediaType;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;

/**
 * The Class ProductCatalogApplication.
 */
@SpringBootApplication
public class ProductCatalogApplication implements CommandLineRunner {

    /** The Constant logger. */
    private static final Logger logger = LoggerFactory.getLogger(ProductCatalogApplication.class);

    /** The client. */
    @Autowired
    private ProductCatalogClient client;

    @Autowired
    private GenerateFile gFile;

    @Autowired
    private CsvProductConverter converter;

    @Autowired
    private ProductFilter productFilter;


    @Override
    public void run(String... args) throws Exception {
        // Call the service and get the Products
        logger.info("Fetching product catalog...");
        List<Product> allProducts = client.getProductCatalog();

        logger.info("Converting Product format Rest to Product format CSV...");
        // Each fetched product becomes one row, in the same order, and its description is the
        // category path plus the product code.
        List<CsvProduct> allCsvProducts = converter.convertToCsvProductList(allProducts);

        logger.info("Filtering Products without Parents...");
        // Orphans also stay in allCsvProducts. This subset is used both to build parents and as
        // the error report.
        List<CsvProduct> allCsvProductsErrorList = productFilter.filterNewsProductsOrphans(allCsvProducts);

        logger.info("Creating Parents for Products without Parent...");
        // Parents are built only from orphan rows, so a product whose parent is already a known
        // category adds nothing here.
        List<CsvProduct> allCsvProductsParents = productFilter.createParents(allCsvProductsErrorList);

        logger.info("Join Parents Created and Products...");
        // Parents go first, so in the main CSV each created category row comes before the products
        // that point at it.
        List<CsvProduct> allCsvParentsAndProducts = new ArrayList<>();
        allCsvParentsAndProducts.addAll(allCsvProductsParents);
        allCsvParentsAndProducts.addAll(allCsvProducts);

        logger.info("Dumping to CSV");
        gFile.generateCsvFile(allCsvParentsAndProducts, "ProductCatalogService_listofproducts");

        gFile.generateCsvFile(allCsvProductsErrorList, "ErrorProductCatalogService_listofproducts");

        // Ends the JVM with status 0 as soon as both files are written.
        System.exit(0);
    }

    /**
     * Rest template with a JSON converter accepting any media type.
     *
     * @return the rest template
     */
    @Bean
    public RestTemplate restTemplate() {
        // Only this one Jackson converter is registered, replacing the template's defaults.
        // Accepting MediaType.ALL lets a response be read as JSON even when the server labels it
        // with another content type.
        List<HttpMessageConverter<?>> messageConverters = new ArrayList<HttpMessageConverter<?>>();
        MappingJackson2HttpMessageConverter converter = new MappingJackson2HttpMessageConverter();
        RestTemplate restTemplate = new RestTemplate();
        converter.setSupportedMediaTypes(Arrays.asList(MediaType.ALL));
        messageConverters.add(converter);

        restTemplate.setMessageConverters(messageConverters);
        return restTemplate;
    }

    /**
     * The main method.
     *
     * @param args the arguments
     */
    public static void main(String[] args) {
        SpringApplication app = new SpringApplication(ProductCatalogApplication.class);
        // With the banner off, the console shows only the export's log lines.
        app.setBannerMode(Banner.Mode.OFF);
        app.run(args);
    }
}
