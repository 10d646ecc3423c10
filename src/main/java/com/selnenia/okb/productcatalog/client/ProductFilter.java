/*
 * Finds CSV rows whose parent category is unknown and builds category rows for each missing
 * ancestor. Known categories come from one findAll, cached on first use along with their tag
 * descriptions, so this bean does not see later database changes. A row's description is checked
 * against the tag descriptions, and its parent key against the reference keys. createParents
 * gathers all new rows into one list shared across orphans, which keeps a path from being created
 * twice.
 */
package com.selnenia.okb.productcatalog.client;

import com.selnenia.okb.productcatalog.database.dao.CategoryRepository;
import com.selnenia.okb.productcatalog.database.pojo.Category;
import com.selnenia.okb.productcatalog.model.CsvProduct;
import com.selnenia.okb.productcatalog.model.Product;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ProductFilter {

    private static final Logger logger = LoggerFactory.getLogger(ProductFilter.class);

    @Autowired
    private CsvProductConverter converter;

    @Autowired
    private CategoryRepository referenceKeyRepository;

    private List<String> tagDescriptionList;

    private List<Category> referenceKeyList;

    /**
     * Built once from the cached categories, its entries are compared with row descriptions, which
     * are raw slash paths.
     */
    private List<String> getTagDescriptionList(){
        if(tagDescriptionList==null){
            tagDescriptionList=new ArrayList<>();
            getReferenceKeyList().forEach(item-> tagDescriptionList.add(item.getTagDescription()));
        }
        return tagDescriptionList;
    }

    private List<Category> getReferenceKeyList() {
        if(referenceKeyList==null){
            referenceKeyList=this.referenceKeyRepository.findAll();
        }
        return referenceKeyList;
    }

    public List<CsvProduct> filterNewsProductsOrphans(List<CsvProduct> allCsvProducts){
        List<CsvProduct> orphans = new ArrayList<>();

        allCsvProducts.forEach(csvProduct -> {
            // A row counts as an orphan only when both checks fail: its description is not a tag
            // description and its parent key equals no reference key.
            if(!getTagDescriptionList().contains(csvProduct.getDescription())
            && getReferenceKeyList().stream().noneMatch(item -> csvProduct.getParentReferenceKey().equals(item.getReferenceKey()))) {
                orphans.add(csvProduct);
                logger.info("Parent category = "+csvProduct.getParentReferenceKey() +" is missing  for Product : "+csvProduct.getDescription());
            }
        });
        logger.info("Size of products orphans: " + orphans.size());
        return orphans;
    }

    public List<CsvProduct> createParents(List<CsvProduct> allCsvProductsOrphan){
        List<CsvProduct> parents=new ArrayList<>();

        allCsvProductsOrphan.forEach(csvProduct -> {
            // This repeats the orphan test on parent keys, so every row from
            // filterNewsProductsOrphans passes it.
            if(getReferenceKeyList().stream().noneMatch(item -> csvProduct.getParentReferenceKey().equals(item.getReferenceKey()))){
                // createParent appends to the shared list, so its return value is not needed.
                createParent(csvProduct,parents);
            }
        });

        return parents;
    }

    // Builds every missing ancestor category of the product, from the root down
    private List<CsvProduct> createParent(CsvProduct csvProduct, List<CsvProduct> parents){

        // Example: Hardware/Storage/Disks/X100 splits into four parts, and the loop runs for i = 1
        // and 2. It builds Hardware/Storage, then Hardware/Storage/Disks, and never the product
        // code itself.
        String[] descriptionPaths=csvProduct.getDescription().split("/");
        String[] friendlyPaths=csvProduct.getFriendlyPath().split("/");

        String parentCurrent="";
        List<String> parentDescriptions=new ArrayList<>();

        // Seeding from rows created for earlier orphans stops a shared ancestor from being emitted
        // twice.
        parents.forEach(item-> parentDescriptions.add(item.getDescription()));
        for(int i=1;i<descriptionPaths.length-1;i++){

            if(i==1){
                parentCurrent= descriptionPaths[0]+"/"+descriptionPaths[1];
                // A prefix is created only when it is not a tag description, has not already been
                // built, and its transformed key matches no reference key. This key is never
                // shortened, unlike the one the converter writes.
                if(!getTagDescriptionList().contains(parentCurrent)
                        && (!parentDescriptions.contains(parentCurrent))
                        && getReferenceKeyList().stream().map(Category::getReferenceKey).noneMatch(parentCurrent.toUpperCase().replace("-", "__").replace("/","_").toUpperCase()::equals)) {
                    Product newParent = new Product();
                    newParent.setSystemDescription(csvProduct.getFriendlyPath().split("/")[0]);
                    newParent.setCategoryName(friendlyPaths[0]);
                    newParent.setCategoryPath(parentCurrent);
                    newParent.setFriendlyPath(csvProduct.getFriendlyPath());
                    newParent.setImagePath("");
                    newParent.setProductCode(parentCurrent.substring(parentCurrent.lastIndexOf('/') +1,parentCurrent.length()));

                    // The two-part prefix becomes a root under HARDWARE, labelled with the first
                    // friendly path segment.
                    CsvProduct newCsvProduct = converter.convertToCsvProductParent(newParent,true);
                    parents.add(newCsvProduct);
                    parentDescriptions.add(newCsvProduct.getDescription());
                }
            }else{
                parentCurrent= parentCurrent+"/"+descriptionPaths[i];

                if(!getTagDescriptionList().contains(parentCurrent)
                        && (!parentDescriptions.contains(parentCurrent))
                        && getReferenceKeyList().stream().map(Category::getReferenceKey).noneMatch(parentCurrent.toUpperCase().replace("-", "__").replace("/","_").toUpperCase()::equals)) {
                    Product newParent=new Product();
                    // Friendly path segments sit one position behind the description parts, so
                    // friendlyPaths needs at least i entries or this index throws.
                    newParent.setCategoryName(friendlyPaths[i-1]);
                    newParent.setSystemDescription(csvProduct.getFriendlyPath().split("/")[i-1]);
                    newParent.setCategoryPath(parentCurrent);
                    newParent.setFriendlyPath(csvProduct.getFriendlyPath());
                    newParent.setImagePath("");
                    newParent.setProductCode(parentCurrent.substring(parentCurrent.lastIndexOf('/') +1,parentCurrent.length()));

                    CsvProduct newCsvProduct = converter.convertToCsvProductParent(newParent,false);
                    parents.add(newCsvProduct);
                    // Recording the new path lets deeper prefixes, and later orphans, treat it as
                    // existing.
                    parentDescriptions.add(newCsvProduct.getDescription());
                }
            }
        }
        return parents;
    }
}
