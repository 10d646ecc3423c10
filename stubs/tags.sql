-- Stand-in knowledge-base categories for a local run: the catalog's known part, loaded after schema.sql.
DELETE FROM tagresource;
DELETE FROM TAG;

INSERT INTO TAG (RECORDID, PARENTID, REFERENCEKEY) VALUES
	(1, NULL, 'HARDWARE'),
	(2, 1, 'ALL__PRODUCTS'),
	(3, 2, 'ALL__PRODUCTS_LAPTOPS'),
	(4, 3, 'ALL__PRODUCTS_LAPTOPS_ULTRABOOK');

INSERT INTO tagresource (TAGID, LOCALEID, TAGDESCRIPTION) VALUES
	(2, 'en_US', 'all-products'),
	(3, 'en_US', 'all-products/laptops'),
	(4, 'en_US', 'all-products/laptops/ultrabook'),
	(4, 'fr_FR', 'tous-les-produits/portables/ultrabook');
