/*
 * A per-product catalog of table-definition scripts, held as XML text in memory and looked up by
 * file name. A static initializer fills a shared two-level table once, when the class loads:
 * product key to file name to script text. forProduct, or getDefault for the one registered
 * product, picks a product's inner table and hands it to a new catalog instance. getScript,
 * hasScript and getScriptNames then read only that instance's table. No method adds or removes
 * entries after loading, so every catalog for the same product reads the same fixed set of
 * scripts.
 */
package ObdaRex;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;

/**
 * Provides access to the RSD scripts for each table, keyed by product.
 */
public class RsdScriptCatalog {

    /**
     * Outer map from uppercased product key to that product's table, whose keys are uppercased
     * script file names with the ".RSD" suffix and whose values are whole script texts. It is
     * static, so it is built once when the class loads, and every instance made by forProduct for
     * the same product reads the same inner table object. An instance that does not find its
     * product never touches this map.
     */
    private static Hashtable<String, Hashtable<String, String>> productScripts = new Hashtable<String, Hashtable<String, String>>();

	static {
		// This raw-typed local has the same name as the instance field declared further down, and
		// it hides that field inside the static block. Every scripts.put below therefore writes
		// into this one product's inner table and never into any catalog instance.
		Hashtable scripts;
		// The inner table exists before it is registered, so the outer map never holds a null
		// value for this product.
		scripts = new Hashtable<String, String>();
		// The table is registered while still empty. This works because put stores the reference,
		// so all the entries added below show up under this key. The product key is uppercased
		// here with the default locale, the same way forProduct uppercases its argument, so
		// lookups by product ignore case.
		productScripts.put("Sage50UK".toUpperCase(),scripts);
		// Each entry follows one layout. An rsb:info block lists the table's columns as attr
		// elements, giving name, xs:type, readonly, key or required, desc, and optionally
		// other:xPath, other:colPrefix and other:requiredIfPresent. It ends with a rows@next input
		// used for paging. Then come rsb:set lines for Resource and, where needed, Include, and
		// one rsb:script per supported method, each setting Action and calling the same operation
		// and pushing its toout item. Here only GET is defined, so this table is read-only. The
		// key column maps to $uuid, and the postal address fields read the single postalAddress
		// object.
		scripts.put("BANKACCOUNTS.RSD",
"<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" +
"  <rsb:info title=\"BankAccounts\" description=\"Query BankAccounts within Sage UK 50 Accounts.\">" +
"    <!-- Column definitions -->" +
"    <attr name=\"BankAccountUUID\"                          xs:type=\"string\"    readonly=\"true\"   key=\"true\"        desc=\"BankAccount UUID\"                             other:xPath=\"$uuid\"  />" +
"    <attr name=\"TradingAccountUUID\"                       xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"BankAccount Trading Account UUID\"             other:xPath=\"tradingAccount/$uuid\"             other:colPrefix=\"TradingAccount\" />" +
"    <attr name=\"Active\"                                   xs:type=\"boolean\"   readonly=\"false\"  required=\"false\"  desc=\"BankAccount Active Flag\"  />" +
"    <attr name=\"Type\"                                     xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"BankAccount Type\"  />" +
"    <attr name=\"TradingAccountReference\"                  xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"BankAccount Reference to the associated Trading Account\"    other:xPath=\"reference\" />" +
"    <attr name=\"Name\"                                     xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"BankAccount Name\"  />" +
"    <attr name=\"BranchIdentifier\"                         xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"BankAccount Branch Identifier\"  />" +
"    <attr name=\"AccountNumber\"                            xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"BankAccount Account Number\"  />" +
"    <attr name=\"IBANNumber\"                               xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"BankAccount IBAN Number\"  />" +
"    <attr name=\"BICSwiftCode\"                             xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"BankAccount BIC Swift Code\"  />" +
"    <attr name=\"RollNumber\"                               xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"BankAccount Roll Number\"  />" +
"    <attr name=\"Currency\"                                 xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"BankAccount Currency\"  />" +
"    <attr name=\"OperatingCompanyCurrency\"                 xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"BankAccount OperatingCompany Currency\"  />" +
"    <attr name=\"Website\"                                  xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"BankAccount Web site\"  />" +
"    <attr name=\"CompanyReference\"                         xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"BankAccount Company Reference.  Example values: 'Operating Company Bank Account', 'Supplier Bank Account', 'Customer Bank Account'\"  />" +
"    <attr name=\"PaymentAllowedFlag\"                       xs:type=\"boolean\"   readonly=\"false\"  required=\"false\"  desc=\"BankAccount Payment Allowed Flag\"  />" +
"    <attr name=\"ReceiptAllowedFlag\"                       xs:type=\"boolean\"   readonly=\"false\"  required=\"false\"  desc=\"BankAccount Receipt Allowed Flag\"  />" +
"    <attr name=\"Reference2\"                               xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"BankAccount Reference2\"  />" +
"    <attr name=\"Balance\"                                  xs:type=\"decimal\"   readonly=\"false\"  required=\"false\"  desc=\"BankAccount Balance\"  />" +
"    <attr name=\"Limit\"                                    xs:type=\"decimal\"   readonly=\"false\"  required=\"false\"  desc=\"BankAccount Limit\"  />" +
"    <attr name=\"PrimacyIndicator\"                         xs:type=\"boolean\"   readonly=\"false\"  required=\"false\"  desc=\"BankAccount Primacy Indicator\"  />" +
"    " +
"    <attr name=\"PostalAddressUUID\"                        xs:type=\"string\"    readonly=\"true\"   required=\"false\"  desc=\"BankAccount PostalAddress UUID\"               other:xPath=\"postalAddress/$uuid\"              other:colPrefix=\"PostalAddress\"  />" +
"    <attr name=\"PostalAddressActive\"                      xs:type=\"boolean\"   readonly=\"false\"  required=\"false\"  desc=\"BankAccount PostalAddress Active Flag\"        other:xPath=\"postalAddress/active\"             other:colPrefix=\"PostalAddress\"  />" +
"    <attr name=\"PostalAddressTradingAccountReference\"     xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"BankAccount PostalAddress Reference\"          other:xPath=\"postalAddress/reference\"          other:colPrefix=\"PostalAddress\"  />" +
"    <attr name=\"PostalAddressName\"                        xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"BankAccount PostalAddress Name\"               other:xPath=\"postalAddress/name\"               other:colPrefix=\"PostalAddress\"  />" +
"    <attr name=\"PostalAddressDescription\"                 xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"BankAccount PostalAddress Description\"        other:xPath=\"postalAddress/description\"        other:colPrefix=\"PostalAddress\"  />" +
"    <attr name=\"PostalAddressAddress1\"                    xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"BankAccount PostalAddress Address 1\"          other:xPath=\"postalAddress/address1\"           other:colPrefix=\"PostalAddress\"  />" +
"    <attr name=\"PostalAddressAddress2\"                    xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"BankAccount PostalAddress Address 2\"          other:xPath=\"postalAddress/address2\"           other:colPrefix=\"PostalAddress\"  />" +
"    <attr name=\"PostalAddressAddress3\"                    xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"BankAccount PostalAddress Address 3\"          other:xPath=\"postalAddress/address3\"           other:colPrefix=\"PostalAddress\"  />" +
"    <attr name=\"PostalAddressAddress4\"                    xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"BankAccount PostalAddress Address 4\"          other:xPath=\"postalAddress/address4\"           other:colPrefix=\"PostalAddress\"  />" +
"    <attr name=\"PostalAddressTownCity\"                    xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"BankAccount PostalAddress TownCity\"           other:xPath=\"postalAddress/townCity\"           other:colPrefix=\"PostalAddress\"  />" +
"    <attr name=\"PostalAddressCounty\"                      xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"BankAccount PostalAddress County\"             other:xPath=\"postalAddress/county\"             other:colPrefix=\"PostalAddress\"  />" +
"    <attr name=\"PostalAddressStateRegion\"                 xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"BankAccount PostalAddress StateRegion\"        other:xPath=\"postalAddress/stateRegion\"        other:colPrefix=\"PostalAddress\"  />" +
"    <attr name=\"PostalAddressZipPostCode\"                 xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"BankAccount PostalAddress ZipPost Code\"       other:xPath=\"postalAddress/zipPostCode\"        other:colPrefix=\"PostalAddress\"  />" +
"    <attr name=\"PostalAddressCountry\"                     xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"BankAccount PostalAddress Country\"            other:xPath=\"postalAddress/country\"            other:colPrefix=\"PostalAddress\"  />" +
"    <attr name=\"PostalAddressPrimacyIndicator\"            xs:type=\"boolean\"   readonly=\"false\"  required=\"false\"  desc=\"BankAccount PostalAddress Primacy Indicator\"  other:xPath=\"postalAddress/primacyIndicator\"   other:colPrefix=\"PostalAddress\"  />" +
"    <attr name=\"PostalAddressType\"                        xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"BankAccount PostalAddress Type\"               other:xPath=\"postalAddress/type\"               other:colPrefix=\"PostalAddress\"  />" +
"          " +
"    <input name=\"rows@next\"                               xs:type=\"string\"    readonly=\"true\"   required=\"false\"  desc=\"An input used internally to determine whether to get the next page of results.\" />" +
"  </rsb:info>" +
"  <!-- Important table information -->" +
"  <rsb:set attr=\"Resource\"       value=\"bankAccounts\"/>" +
"  <rsb:set attr=\"Include\"        value=\"postalAddress,tradingAccount\"/>" +
"  <!-- Operation definitions -->" +
"  <rsb:script method=\"GET\">" +
"    <rsb:set attr=\"Action\"   value=\"Get\" />" +
"    <rsb:call op=\"sage50ukadoSage50UK\" out=\"toout\" ignoreprefix=\"sage50uk\">" +
"      <rsb:push item=\"toout\"/>" +
"    </rsb:call>" +
"  </rsb:script>" +
"</rsb:script>");
		// Commodity table, with GET, POST and MERGE but no DELETE block. MERGE sets Action to Put
		// and POST sets Post, so an update and an insert reach the shared operation with different
		// Action values. Description is the only column with required="true", and it maps to the
		// remote name field. ProductCode maps to reference and WebDescription to
		// alternativeDescription1. The stock and sales-price figures are readonly. UnitDescription
		// reads unitOfMeasure/description, which is why Include names unitOfMeasure.
		scripts.put("COMMODITIES.RSD",
"<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" +
"  <rsb:info title=\"Commodities\" description=\"Create, Update and Query Commodities (Products and Services) within Sage UK 50 Accounts.\">" +
"    <!-- Column definitions -->" +
"    <attr name=\"CommodityUUID\"                xs:type=\"string\"    readonly=\"true\"   key=\"true\"        desc=\"Commodity UUID\"                         other:xPath=\"$uuid\"  />" +
"    <attr name=\"Active\"                       xs:type=\"boolean\"   readonly=\"false\"  required=\"false\"  desc=\"Commodity Active Flag\"  />" +
"    <attr name=\"CommodityIdentifierType\"      xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"Commodity CommodityIdentifier Type\"  />" +
"    <attr name=\"ProductCode\"                  xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"Commodity Product Code\"                 other:xPath=\"reference\" />" +
"    <attr name=\"Reference2\"                   xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"Commodity Reference2\"  />" +
"    <attr name=\"Status\"                       xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"Commodity Status\"  />" +
"    <attr name=\"Description\"                  xs:type=\"string\"    readonly=\"false\"  required=\"true\"   desc=\"Commodity Description\"                  other:xPath=\"name\" />" +
"    <attr name=\"WebDescription\"               xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"Commodity Web Description\"              other:xPath=\"alternativeDescription1\" />" +
"    <attr name=\"AlternativeDescription2\"      xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"Commodity Alternative Description 2\"  />" +
"    <attr name=\"Type\"                         xs:type=\"string\"    readonly=\"true\"   required=\"false\"  desc=\"Commodity Type (Category)\"  />" +
"    <attr name=\"BuyingAllowedFlag\"            xs:type=\"boolean\"   readonly=\"false\"  required=\"false\"  desc=\"Commodity Buying Allowed Flag\"  />" +
"    <attr name=\"SellingAllowedFlag\"           xs:type=\"boolean\"   readonly=\"false\"  required=\"false\"  desc=\"Commodity Selling Allowed Flag\"  />" +
"    <attr name=\"CatalogueNumber\"              xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"Commodity Catalogue (Part) Number\"  />" +
"    <attr name=\"SupplierReference\"            xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"Commodity Supplier reference\"  />" +
"    <attr name=\"ManufacturerCompany\"          xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"Commodity Manufacturer Company\"  />" +
"    <attr name=\"Weight\"                       xs:type=\"decimal\"   readonly=\"false\"  required=\"false\"  desc=\"Commodity Weight\"  />" +
"    <attr name=\"Classification\"               xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"Commodity Classification\"  />" +
"    <attr name=\"Cost\"                         xs:type=\"decimal\"   readonly=\"false\"  required=\"false\"  desc=\"Commodity Cost\"  />" +
"    <attr name=\"InStock\"                      xs:type=\"decimal\"   readonly=\"true\"   required=\"false\"  desc=\"Commodity Amount in Stock\"  />" +
"    <attr name=\"Allocated\"                    xs:type=\"decimal\"   readonly=\"true\"   required=\"false\"  desc=\"Commodity Amount Allocated\"  />" +
"    <attr name=\"FreeStock\"                    xs:type=\"decimal\"   readonly=\"true\"   required=\"false\"  desc=\"Commodity Free Stock\"  />" +
"    <attr name=\"OnOrder\"                      xs:type=\"decimal\"   readonly=\"true\"   required=\"false\"  desc=\"Commodity Amount on Order\"  />" +
"    <attr name=\"SalesPrice\"                   xs:type=\"decimal\"   readonly=\"true\"   required=\"false\"  desc=\"Commodity Sales Price in base currency\"  />" +
"    <attr name=\"UnitDescription\"              xs:type=\"string\"    readonly=\"true\"   required=\"false\"  desc=\"Commodity UnitOfMeasure Description\"    other:xPath=\"unitOfMeasure/description\"   other:colPrefix=\"Unit\" />" +
"    <input name=\"rows@next\"                   xs:type=\"string\"    readonly=\"true\"   required=\"false\"  desc=\"An input used internally to determine whether to get the next page of results.\" />" +
"  </rsb:info>" +
"  <!-- Important table information -->" +
"  <rsb:set attr=\"Resource\"       value=\"commodities\"/>" +
"  <rsb:set attr=\"Include\"        value=\"unitOfMeasure\"/>" +
"  <!-- Operation definitions -->" +
"  <rsb:script method=\"GET\">" +
"    <rsb:set attr=\"Action\"   value=\"Get\" />" +
"    <rsb:call op=\"sage50ukadoSage50UK\" out=\"toout\" ignoreprefix=\"sage50uk\">" +
"      <rsb:push item=\"toout\"/>" +
"    </rsb:call>" +
"  </rsb:script>" +
"    " +
"  <rsb:script method=\"POST\">" +
"    <rsb:set attr=\"Action\"          value=\"Post\" />" +
"    <rsb:call op=\"sage50ukadoSage50UK\" out=\"toout\" ignoreprefix=\"sage50uk\">" +
"      <rsb:push item=\"toout\"/>" +
"    </rsb:call>" +
"  </rsb:script>" +
"  " +
"  <rsb:script method=\"MERGE\">" +
"    <rsb:set attr=\"Action\"          value=\"Put\" />" +
"    <rsb:call op=\"sage50ukadoSage50UK\" out=\"toout\" ignoreprefix=\"sage50uk\">" +
"      <rsb:push item=\"toout\"/>" +
"    </rsb:call>" +
"  </rsb:script>" +
"</rsb:script>");
		// Contact table, with all four methods; DELETE sets Action to Delete.
		// TradingAccountReference (mapped to reference) and Type are required. Postal and email
		// columns use an unindexed $resources path, while phones use [0] and [1] to spread the
		// first two phone resources over the Phone1 and Phone2 column groups. In each phone group
		// the UUID is requiredIfPresent for Put, and Type and Text for Post; EmailAddress is
		// requiredIfPresent for Post. Include names all three child collections so that these
		// paths have data to read.
		scripts.put("CONTACTS.RSD",
"<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" +
"  <rsb:info title=\"Contacts\" description=\"Create, Update, Delete, and Query Contacts within Sage UK 50 Accounts.\">" +
"    <!-- Column definitions -->" +
"    <attr name=\"ContactUUID\"                    xs:type=\"string\"    readonly=\"true\"   key=\"true\"        desc=\"Contact UUID\"                             other:xPath=\"$uuid\"  />" +
"    <attr name=\"Active\"                         xs:type=\"boolean\"   readonly=\"false\"  required=\"false\"  desc=\"Contact Active Flag\"  />" +
"    <attr name=\"TradingAccountReference\"        xs:type=\"string\"    readonly=\"false\"  required=\"true\"   desc=\"Contact Trading Account Reference\"        other:xPath=\"reference\" />" +
"    <attr name=\"Reference2\"                     xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"Contact Reference2\"  />" +
"    <attr name=\"Type\"                           xs:type=\"string\"    readonly=\"false\"  required=\"true\"   desc=\"Contact Type\"  />" +
"    <attr name=\"FullName\"                       xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"Contact Full Name.  In the form: [Title] [FirstName] [MiddleName] [FamilyName] [Suffix].\"  />" +
"    <attr name=\"Title\"                          xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"Contact Title\"  />" +
"    <attr name=\"FirstName\"                      xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"Contact First Name\"  />" +
"    <attr name=\"MiddleName\"                     xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"Contact Middle Name\"  />" +
"    <attr name=\"FamilyName\"                     xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"Contact Family Name\"  />" +
"    <attr name=\"Suffix\"                         xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"Contact Suffix\"  />" +
"    <attr name=\"TaxReference\"                   xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"Contact Tax Reference\"  />" +
"    <attr name=\"PrimacyIndicator\"               xs:type=\"boolean\"   readonly=\"false\"  required=\"false\"  desc=\"Contact Primacy Indicator\"  />" +
"      " +
"    <attr name=\"PostalAddressUUID\"              xs:type=\"string\"    readonly=\"true\"   required=\"false\"  desc=\"Contact PostalAddress UUID\"               other:xPath=\"postalAddresses/$resources/$uuid\"              other:colPrefix=\"PostalAddress\"  />" +
"    <attr name=\"PostalAddressActive\"            xs:type=\"boolean\"   readonly=\"false\"  required=\"false\"  desc=\"Contact PostalAddress Active Flag\"        other:xPath=\"postalAddresses/$resources/active\"             other:colPrefix=\"PostalAddress\"  />" +
"    <attr name=\"PostalAddressReference\"         xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"Contact PostalAddress Reference\"          other:xPath=\"postalAddresses/$resources/reference\"          other:colPrefix=\"PostalAddress\"  />" +
"    <attr name=\"PostalAddressName\"              xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"Contact PostalAddress Name\"               other:xPath=\"postalAddresses/$resources/name\"               other:colPrefix=\"PostalAddress\"  />" +
"    <attr name=\"PostalAddressDescription\"       xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"Contact PostalAddress Description\"        other:xPath=\"postalAddresses/$resources/description\"        other:colPrefix=\"PostalAddress\"  />" +
"    <attr name=\"PostalAddressAddress1\"          xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"Contact PostalAddress Address 1\"          other:xPath=\"postalAddresses/$resources/address1\"           other:colPrefix=\"PostalAddress\"  />" +
"    <attr name=\"PostalAddressAddress2\"          xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"Contact PostalAddress Address 2\"          other:xPath=\"postalAddresses/$resources/address2\"           other:colPrefix=\"PostalAddress\"  />" +
"    <attr name=\"PostalAddressAddress3\"          xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"Contact PostalAddress Address 3\"          other:xPath=\"postalAddresses/$resources/address3\"           other:colPrefix=\"PostalAddress\"  />" +
"    <attr name=\"PostalAddressAddress4\"          xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"Contact PostalAddress Address 4\"          other:xPath=\"postalAddresses/$resources/address4\"           other:colPrefix=\"PostalAddress\"  />" +
"    <attr name=\"PostalAddressTownCity\"          xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"Contact PostalAddress TownCity\"           other:xPath=\"postalAddresses/$resources/townCity\"           other:colPrefix=\"PostalAddress\"  />" +
"    <attr name=\"PostalAddressCounty\"            xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"Contact PostalAddress County\"             other:xPath=\"postalAddresses/$resources/county\"             other:colPrefix=\"PostalAddress\"  />" +
"    <attr name=\"PostalAddressStateRegion\"       xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"Contact PostalAddress StateRegion\"        other:xPath=\"postalAddresses/$resources/stateRegion\"        other:colPrefix=\"PostalAddress\"  />" +
"    <attr name=\"PostalAddressZipPostCode\"       xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"Contact PostalAddress ZipPost Code\"       other:xPath=\"postalAddresses/$resources/zipPostCode\"        other:colPrefix=\"PostalAddress\"  />" +
"    <attr name=\"PostalAddressCountry\"           xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"Contact PostalAddress Country\"            other:xPath=\"postalAddresses/$resources/country\"            other:colPrefix=\"PostalAddress\"  />" +
"    <attr name=\"PostalAddressPrimacyIndicator\"  xs:type=\"boolean\"   readonly=\"false\"  required=\"false\"  desc=\"Contact PostalAddress Primacy Indicator\"  other:xPath=\"postalAddresses/$resources/primacyIndicator\"   other:colPrefix=\"PostalAddress\"  />" +
"    <attr name=\"PostalAddressType\"              xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"Contact PostalAddress Type\"               other:xPath=\"postalAddresses/$resources/type\"               other:colPrefix=\"PostalAddress\"  />" +
"    " +
"    <attr name=\"Phone1UUID\"                     xs:type=\"string\"    readonly=\"true\"   required=\"false\"  desc=\"Contact PhoneNumber UUID\"                 other:xPath=\"phones/$resources[0]/$uuid\"             other:colPrefix=\"Phone1\"  other:requiredIfPresent=\"Put\" />" +
"    <attr name=\"Phone1Active\"                   xs:type=\"boolean\"   readonly=\"false\"  required=\"false\"  desc=\"Contact PhoneNumber Active Flag\"          other:xPath=\"phones/$resources[0]/active\"            other:colPrefix=\"Phone1\"  />" +
"    <attr name=\"Phone1Reference\"                xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"Contact PhoneNumber Reference\"            other:xPath=\"phones/$resources[0]/reference\"         other:colPrefix=\"Phone1\"  />" +
"    <attr name=\"Phone1Reference2\"               xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"Contact PhoneNumber Reference2\"           other:xPath=\"phones/$resources[0]/reference2\"        other:colPrefix=\"Phone1\"  />" +
"    <attr name=\"Phone1Type\"                     xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"Contact PhoneNumber Type\"                 other:xPath=\"phones/$resources[0]/type\"              other:colPrefix=\"Phone1\"  other:requiredIfPresent=\"Post\" />" +
"    <attr name=\"Phone1Name\"                     xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"Contact PhoneNumber Name\"                 other:xPath=\"phones/$resources[0]/name\"              other:colPrefix=\"Phone1\"  />" +
"    <attr name=\"Phone1Text\"                     xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"Contact PhoneNumber Text\"                 other:xPath=\"phones/$resources[0]/text\"              other:colPrefix=\"Phone1\"  other:requiredIfPresent=\"Post\" />" +
"    <attr name=\"Phone1PrimacyIndicator\"         xs:type=\"boolean\"   readonly=\"false\"  required=\"false\"  desc=\"Contact PhoneNumber Primacy Indicator\"    other:xPath=\"phones/$resources[0]/primacyIndicator\"  other:colPrefix=\"Phone1\"  />" +
"           " +
"    <attr name=\"Phone2UUID\"                     xs:type=\"string\"    readonly=\"true\"   required=\"false\"  desc=\"Contact PhoneNumber UUID\"                 other:xPath=\"phones/$resources[1]/$uuid\"             other:colPrefix=\"Phone2\"   other:requiredIfPresent=\"Put\" />" +
"    <attr name=\"Phone2Active\"                   xs:type=\"boolean\"   readonly=\"false\"  required=\"false\"  desc=\"Contact PhoneNumber Active Flag\"          other:xPath=\"phones/$resources[1]/active\"            other:colPrefix=\"Phone2\"   />" +
"    <attr name=\"Phone2Reference\"                xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"Contact PhoneNumber reference\"            other:xPath=\"phones/$resources[1]/reference\"         other:colPrefix=\"Phone2\"   />" +
"    <attr name=\"Phone2Reference2\"               xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"Contact PhoneNumber Reference2\"           other:xPath=\"phones/$resources[1]/reference2\"        other:colPrefix=\"Phone2\"   />" +
"    <attr name=\"Phone2Type\"                     xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"Contact PhoneNumber Type\"                 other:xPath=\"phones/$resources[1]/type\"              other:colPrefix=\"Phone2\"   other:requiredIfPresent=\"Post\" />" +
"    <attr name=\"Phone2Name\"                     xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"Contact PhoneNumber Name\"                 other:xPath=\"phones/$resources[1]/name\"              other:colPrefix=\"Phone2\"   />" +
"    <attr name=\"Phone2Text\"                     xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"Contact PhoneNumber Text\"                 other:xPath=\"phones/$resources[1]/text\"              other:colPrefix=\"Phone2\"   other:requiredIfPresent=\"Post\" />" +
"    <attr name=\"Phone2PrimacyIndicator\"         xs:type=\"boolean\"   readonly=\"false\"  required=\"false\"  desc=\"Contact PhoneNumber Primacy Indicator\"    other:xPath=\"phones/$resources[1]/primacyIndicator\"  other:colPrefix=\"Phone2\"   />" +
"         " +
"    <attr name=\"EmailUUID\"                      xs:type=\"string\"    readonly=\"true\"   required=\"false\"  desc=\"Contact Email UUID\"                       other:xPath=\"emails/$resources/$uuid\"                other:colPrefix=\"Email\"   />" +
"    <attr name=\"EmailActive\"                    xs:type=\"boolean\"   readonly=\"false\"  required=\"false\"  desc=\"Contact Email Active Flag\"                other:xPath=\"emails/$resources/active\"               other:colPrefix=\"Email\"   />" +
"    <attr name=\"EmailReference\"                 xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"Contact Email Reference\"                  other:xPath=\"emails/$resources/reference\"            other:colPrefix=\"Email\"   />" +
"    <attr name=\"EmailReference2\"                xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"Contact Email Reference\"                  other:xPath=\"emails/$resources/reference2\"           other:colPrefix=\"Email\"   />" +
"    <attr name=\"EmailType\"                      xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"Contact Email Type\"                       other:xPath=\"emails/$resources/type\"                 other:colPrefix=\"Email\"   />" +
"    <attr name=\"EmailAddress\"                   xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"Contact Email Address\"                    other:xPath=\"emails/$resources/address\"              other:colPrefix=\"Email\"   other:requiredIfPresent=\"Post\" />" +
"    <attr name=\"EmailUrl\"                       xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"Contact Email mailto:URL\"                 other:xPath=\"emails/$resources/url\"                  other:colPrefix=\"Email\"   />" +
"    <attr name=\"EmailPrimacyIndicator\"          xs:type=\"boolean\"   readonly=\"false\"  required=\"false\"  desc=\"Contact Email Primacy Indicator\"          other:xPath=\"emails/$resources/primacyIndicator\"     other:colPrefix=\"Email\"   />" +
"    <attr name=\"EmailLabel\"                     xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"Contact Email Label\"                      other:xPath=\"emails/$resources/label\"                other:colPrefix=\"Email\"   />" +
"      " +
"    <input name=\"rows@next\"                     xs:type=\"string\"    readonly=\"true\"   required=\"false\"  desc=\"An input used internally to determine whether to get the next page of results.\" />" +
"  </rsb:info>" +
"  <!-- Important table information -->" +
"  <rsb:set attr=\"Resource\"       value=\"contacts\"/>" +
"  <rsb:set attr=\"Include\"        value=\"postalAddresses,phones,emails\"/>" +
"  <!-- Operation definitions -->" +
"  <rsb:script method=\"GET\">" +
"    <rsb:set attr=\"Action\"   value=\"Get\" />" +
"    <rsb:call op=\"sage50ukadoSage50UK\" out=\"toout\" ignoreprefix=\"sage50uk\">" +
"      <rsb:push item=\"toout\"/>" +
"    </rsb:call>" +
"  </rsb:script>" +
"  <rsb:script method=\"POST\">" +
"    <rsb:set attr=\"Action\"   value=\"Post\" />" +
"    <rsb:call op=\"sage50ukadoSage50UK\" out=\"toout\" ignoreprefix=\"sage50uk\">" +
"      <rsb:push item=\"toout\"/>" +
"    </rsb:call>" +
"  </rsb:script>" +
"  <rsb:script method=\"MERGE\">" +
"    <rsb:set attr=\"Action\"   value=\"Put\" />" +
"    <rsb:call op=\"sage50ukadoSage50UK\" out=\"toout\" ignoreprefix=\"sage50uk\">" +
"      <rsb:push item=\"toout\"/>" +
"    </rsb:call>" +
"  </rsb:script>" +
"  <rsb:script method=\"DELETE\">" +
"    <rsb:set attr=\"Action\"   value=\"Delete\" />" +
"    <rsb:call op=\"sage50ukadoSage50UK\" out=\"toout\" ignoreprefix=\"sage50uk\">" +
"      <rsb:push item=\"toout\"/>" +
"    </rsb:call>" +
"  </rsb:script>" +
"</rsb:script>");
		// Financial account table, GET only, and it sets no Include because no column reads a
		// nested object. NominalCode maps to reference and AccountName to account. The other
		// columns have no other:xPath attribute.
		scripts.put("FINANCIALACCOUNTS.RSD",
"<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" +
"  <rsb:info title=\"FinancialAccounts\" description=\"Query Financial Accounts within Sage UK 50 Accounts.\">" +
"    <!-- Column definitions -->" +
"    <attr name=\"FinancialAccountUUID\"                     xs:type=\"string\"    readonly=\"true\"   key=\"true\"        desc=\"FinancialAccount UUID\"                             other:xPath=\"$uuid\"  />" +
"    <attr name=\"NominalCode\"                              xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"FinancialAccount Nominal Code\"                     other:xPath=\"reference\"  />" +
"    <attr name=\"AccountName\"                              xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"FinancialAccount Type\"                             other:xPath=\"account\"  />" +
"    <attr name=\"Currency\"                                 xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"FinancialAccount Currency\"  />" +
"    <attr name=\"Balance\"                                  xs:type=\"decimal\"   readonly=\"false\"  required=\"false\"  desc=\"FinancialAccount Balance\"  />" +
"    <attr name=\"PrimacyIndicator\"                         xs:type=\"boolean\"   readonly=\"false\"  required=\"false\"  desc=\"FinancialAccount Primacy Indicator\"  />" +
"    " +
"    <input name=\"rows@next\"                               xs:type=\"string\"    readonly=\"true\"   required=\"false\"  desc=\"An input used internally to determine whether to get the next page of results.\" />" +
"  </rsb:info>" +
"  <!-- Important table information -->" +
"  <rsb:set attr=\"Resource\"       value=\"financialAccounts\"/>" +
"  <!-- Operation definitions -->" +
"  <rsb:script method=\"GET\">" +
"    <rsb:set attr=\"Action\"   value=\"Get\" />" +
"    <rsb:call op=\"sage50ukadoSage50UK\" out=\"toout\" ignoreprefix=\"sage50uk\">" +
"      <rsb:push item=\"toout\"/>" +
"    </rsb:call>" +
"  </rsb:script>" +
"</rsb:script>");
		// Interaction table. Only a GET block is defined, although TradingAccountUUID, Type and
		// Description carry required="true" and TradingAccountUUID also has requiredIfPresent for
		// Post. Date and Time, and EndDate and EndTime, are separate columns typed date and time,
		// while PromisedPaymentDate and FollowUpDate are datetime. TradingAccountUUID reads
		// tradingAccount/$uuid, which Include brings in.
		scripts.put("INTERACTIONS.RSD",
"<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" +
"  <rsb:info title=\"Interactions\" description=\"Query Interactions within Sage UK 50 Accounts.\">" +
"    <!-- Column definitions -->" +
"    <attr name=\"InteractionUUID\"              xs:type=\"string\"    readonly=\"true\"   key=\"true\"        desc=\"Interaction UUID\"                       other:xPath=\"$uuid\"  />" +
"    <attr name=\"TradingAccountUUID\"           xs:type=\"string\"    readonly=\"false\"  required=\"true\"   desc=\"Interaction Trading Account UUID\"       other:xPath=\"tradingAccount/$uuid\"    other:colPrefix=\"TradingAccount\"   other:requiredIfPresent=\"Post\" />" +
"    <attr name=\"Active\"                       xs:type=\"boolean\"   readonly=\"false\"  required=\"false\"  desc=\"Interaction Active Flag\"  />" +
"    <attr name=\"Type\"                         xs:type=\"string\"    readonly=\"false\"  required=\"true\"   desc=\"Interaction Type\"  />" +
"    <attr name=\"Status\"                       xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"Interaction Status\"  />" +
"    <attr name=\"TradingAccountReference\"      xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"Interaction Reference\"                  other:xPath=\"reference\" />" +
"    <attr name=\"Description\"                  xs:type=\"string\"    readonly=\"false\"  required=\"true\"   desc=\"Interaction Description\"  />" +
"    <attr name=\"User\"                         xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"Interaction User\"  />" +
"    <attr name=\"Date\"                         xs:type=\"date\"      readonly=\"false\"  required=\"false\"  desc=\"Interaction Date\"  />" +
"    <attr name=\"Time\"                         xs:type=\"time\"      readonly=\"false\"  required=\"false\"  desc=\"Interaction Time\"  />" +
"    <attr name=\"EndDate\"                      xs:type=\"date\"      readonly=\"false\"  required=\"false\"  desc=\"Interaction End Date\"  />" +
"    <attr name=\"EndTime\"                      xs:type=\"time\"      readonly=\"false\"  required=\"false\"  desc=\"Interaction End Time\"  />" +
"    <attr name=\"Recurrence\"                   xs:type=\"boolean\"   readonly=\"false\"  required=\"false\"  desc=\"Interaction Recurrence\"  />" +
"    <attr name=\"PrivacyFlag\"                  xs:type=\"boolean\"   readonly=\"false\"  required=\"false\"  desc=\"Interaction Privacy Flag\"  />" +
"    <attr name=\"PromisedPaymentDate\"          xs:type=\"datetime\"  readonly=\"false\"  required=\"false\"  desc=\"Interaciton Promised Payment Date\"  />" +
"    <attr name=\"FollowUpDate\"                 xs:type=\"datetime\"  readonly=\"false\"  required=\"false\"  desc=\"Interaction Follow Up Date\"  />" +
"    <input name=\"rows@next\"                   xs:type=\"string\"    readonly=\"true\"   required=\"false\"  desc=\"An input used internally to determine whether to get the next page of results.\" />" +
"  </rsb:info>" +
"  <!-- Important table information -->" +
"  <rsb:set attr=\"Resource\"       value=\"interactions\"/>" +
"  <rsb:set attr=\"Include\"        value=\"tradingAccount\"/>" +
"  <!-- Operation definitions -->" +
"  <rsb:script method=\"GET\">" +
"    <rsb:set attr=\"Action\"   value=\"Get\" />" +
"    <rsb:call op=\"sage50ukadoSage50UK\" out=\"toout\" ignoreprefix=\"sage50uk\">" +
"      <rsb:push item=\"toout\"/>" +
"    </rsb:call>" +
"  </rsb:script>" +
"</rsb:script>");
		// Price table, GET only, with no Include. Price is the only required column, and
		// ProductCode maps to reference. The three OC columns map to the operatingCompanyCurrency,
		// operatingCompanyCurrencyExchangeRate and operatingCompanyCurrencyExchangeRateOperator
		// fields. DecimalPlaces is typed decimal like the amounts.
		scripts.put("PRICES.RSD",
"<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" +
"  <rsb:info title=\"Prices\" description=\"Query Prices within Sage UK 50 Accounts.\">" +
"    <!-- Column definitions -->" +
"    <attr name=\"PriceUUID\"                                      xs:type=\"string\"    readonly=\"true\"   key=\"true\"        desc=\"Price UUID\"           other:xPath=\"$uuid\"  />" +
"    <attr name=\"Active\"                                         xs:type=\"boolean\"   readonly=\"false\"  required=\"false\"  desc=\"Price Active Flag\"  />" +
"    <attr name=\"ProductCode\"                                    xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"Price Reference\"      other:xPath=\"reference\" />" +
"    <attr name=\"Price\"                                          xs:type=\"decimal\"   readonly=\"false\"  required=\"true\"   desc=\"Price\"  />" +
"    <attr name=\"IncludesTax\"                                    xs:type=\"boolean\"   readonly=\"false\"  required=\"false\"  desc=\"Price Includes Tax\"  />" +
"    <attr name=\"Currency\"                                       xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"Price Currency\"  />" +
"    <attr name=\"DecimalPlaces\"                                  xs:type=\"decimal\"   readonly=\"false\"  required=\"false\"  desc=\"Price Decimal Places\"  />" +
"    <attr name=\"CustomerSupplierFlag\"                           xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"Price Customer Supplier Flag\"  />" +
"    <attr name=\"OCCurrency\"                                     xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"PurchaseOrderDelivery Operating Company Currency\"                               other:xPath=\"operatingCompanyCurrency\"  />" +
"    <attr name=\"OCCurrencyExchangeRate\"                         xs:type=\"decimal\"   readonly=\"false\"  required=\"false\"  desc=\"PurchaseOrderDelivery Operating Company Currency Exchange Rate\"                 other:xPath=\"operatingCompanyCurrencyExchangeRate\"   />" +
"    <attr name=\"OCCurrencyExchangeRateOperator\"                 xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"PurchaseOrderDelivery Operating Company Currency Exchange Rate Operator\"        other:xPath=\"operatingCompanyCurrencyExchangeRateOperator\"   />" +
"                  " +
"    <input name=\"rows@next\"                                     xs:type=\"string\"    readonly=\"true\"   required=\"false\"  desc=\"An input used internally to determine whether to get the next page of results.\" />" +
"  </rsb:info>" +
"  <!-- Important table information -->" +
"  <rsb:set attr=\"Resource\"       value=\"prices\"/>" +
"  <!-- Operation definitions -->" +
"  <rsb:script method=\"GET\">" +
"    <rsb:set attr=\"Action\"   value=\"Get\" />" +
"    <rsb:call op=\"sage50ukadoSage50UK\" out=\"toout\" ignoreprefix=\"sage50uk\">" +
"      <rsb:push item=\"toout\"/>" +
"    </rsb:call>" +
"  </rsb:script>" +
"</rsb:script>");
		// Project table, GET only, with no Include. ProjectReference maps to reference and
		// TradingAccountReference to reference2. Name is the one required column. Cost and revenue
		// balances and budgets are decimal, and their transaction dates are datetime.
		scripts.put("PROJECTS.RSD",
"<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" +
"  <rsb:info title=\"Projects\" description=\"Query Projects within Sage UK 50 Accounts.\">" +
"    <!-- Column definitions -->" +
"    <attr name=\"ProjectUUID\"                                    xs:type=\"string\"    readonly=\"true\"   key=\"true\"        desc=\"Project UUID\"               other:xPath=\"$uuid\"  />" +
"    <attr name=\"Active\"                                         xs:type=\"boolean\"   readonly=\"false\"  required=\"false\"  desc=\"Project Active Flag\"  />" +
"    <attr name=\"ProjectReference\"                               xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"Project Reference\"          other:xPath=\"reference\"   />" +
"    <attr name=\"TradingAccountReference\"                        xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"Project Reference2\"         other:xPath=\"reference2\"  />" +
"    <attr name=\"Name\"                                           xs:type=\"string\"    readonly=\"false\"  required=\"true\"   desc=\"Project Name\"  />" +
"    <attr name=\"Description\"                                    xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"Project Description\"  />" +
"    <attr name=\"Status\"                                         xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"Project Status\"  />" +
"    <attr name=\"StartDate\"                                      xs:type=\"datetime\"  readonly=\"false\"  required=\"false\"  desc=\"Project Start Date\"  />" +
"    <attr name=\"EndDate\"                                        xs:type=\"datetime\"  readonly=\"false\"  required=\"false\"  desc=\"Project End Date\"  />" +
"    <attr name=\"Currency\"                                       xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"Project Currency\"  />" +
"    <attr name=\"OperatingCompanyCurrency\"                       xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"Project OperatingCompany Currency\"  />" +
"    <attr name=\"OperatingCompanyCurrencyExchangeRate\"           xs:type=\"decimal\"   readonly=\"false\"  required=\"false\"  desc=\"Project OperatingCompany Currency Exchange Rate\"  />" +
"    <attr name=\"OperatingCompanyCurrencyExchangeRateOperator\"   xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"Project OperatingCompany Currency Exchange Rate Operator\"  />" +
"    <attr name=\"CurrentCostBalance\"                             xs:type=\"decimal\"   readonly=\"false\"  required=\"false\"  desc=\"Project Current Cost Balance\"  />" +
"    <attr name=\"LastCostTransactionDate\"                        xs:type=\"datetime\"  readonly=\"false\"  required=\"false\"  desc=\"Project Last Cost Transaction Date\"  />" +
"    <attr name=\"CurrentRevenueBalance\"                          xs:type=\"decimal\"   readonly=\"false\"  required=\"false\"  desc=\"Project Current Revenue Balance\"  />" +
"    <attr name=\"LastRevenueTransactionDate\"                     xs:type=\"datetime\"  readonly=\"false\"  required=\"false\"  desc=\"Project Last Revenue Transaction Date\"  />" +
"    <attr name=\"CurrentCostBudget\"                              xs:type=\"decimal\"   readonly=\"false\"  required=\"false\"  desc=\"Project Current Cost Budget\"  />" +
"    <attr name=\"CurrentRevenueBudget\"                           xs:type=\"decimal\"   readonly=\"false\"  required=\"false\"  desc=\"Project Current Revenue Budget\"  />" +
"    <attr name=\"CurrentCommittedCostBalance\"                    xs:type=\"decimal\"   readonly=\"false\"  required=\"false\"  desc=\"Project Current Committed Cost Balance\"  />" +
"                  " +
"    <input name=\"rows@next\"                                     xs:type=\"string\"    readonly=\"true\"   required=\"false\"  desc=\"An input used internally to determine whether to get the next page of results.\" />" +
"  </rsb:info>" +
"  <!-- Important table information -->" +
"  <rsb:set attr=\"Resource\"       value=\"projects\"/>" +
"  <!-- Operation definitions -->" +
"  <rsb:script method=\"GET\">" +
"    <rsb:set attr=\"Action\"   value=\"Get\" />" +
"    <rsb:call op=\"sage50ukadoSage50UK\" out=\"toout\" ignoreprefix=\"sage50uk\">" +
"      <rsb:push item=\"toout\"/>" +
"    </rsb:call>" +
"  </rsb:script>" +
"</rsb:script>");
		// Purchase-order delivery table, GET only. PurchaseOrderUUID and TradingAccountUUID are
		// both required and read purchaseOrder/$uuid and tradingAccount/$uuid, each with its own
		// colPrefix. GoodsReceivedNumber maps to reference. The address columns read one
		// postalAddress object rather than an indexed collection. Include lists tradingAccount,
		// postalAddress and purchaseOrder, matching those three nested paths.
		scripts.put("PURCHASEORDERDELIVERIES.RSD",
"<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" +
"  <rsb:info title=\"PurchaseOrderDeliveries\" description=\"Query PurchaseOrderDeliveries within Sage UK 50 Accounts.\">" +
"    <!-- Column definitions -->" +
"    <attr name=\"PODeliveryUUID\"                                 xs:type=\"string\"    readonly=\"true\"   key=\"true\"        desc=\"PurchaseOrderDelivery UUID\"                     other:xPath=\"$uuid\"  />" +
"    <attr name=\"PurchaseOrderUUID\"                              xs:type=\"string\"    readonly=\"false\"  required=\"true\"   desc=\"PurchaseOrderDelivery PurchaseOrder UUID\"       other:xPath=\"purchaseOrder/$uuid\"     other:colPrefix=\"PurchaseOrder\"   />" +
"    <attr name=\"TradingAccountUUID\"                             xs:type=\"string\"    readonly=\"false\"  required=\"true\"   desc=\"PurchaseOrderDelivery Trading Account UUID\"     other:xPath=\"tradingAccount/$uuid\"    other:colPrefix=\"TradingAccount\"   />" +
"    <attr name=\"Active\"                                         xs:type=\"boolean\"   readonly=\"false\"  required=\"false\"  desc=\"PurchaseOrderDelivery Active Flag\"  />" +
"    <attr name=\"GoodsReceivedNumber\"                            xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"PurchaseOrderDelivery Reference\"                other:xPath=\"reference\"  />" +
"    <attr name=\"SupplierReference\"                              xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"PurchaseOrderDelivery Supplier reference\"  />" +
"    <attr name=\"CarrierReference\"                               xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"PurchaseOrderDelivery Carrier reference\"  />" +
"    <attr name=\"Currency\"                                       xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"PurchaseOrderDelivery Currency\"  />" +
"    <attr name=\"OCCurrency\"                                     xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"PurchaseOrderDelivery Operating Company Currency\"                               other:xPath=\"operatingCompanyCurrency\"  />" +
"    <attr name=\"OCCurrencyExchangeRate\"                         xs:type=\"decimal\"   readonly=\"false\"  required=\"false\"  desc=\"PurchaseOrderDelivery Operating Company Currency Exchange Rate\"                 other:xPath=\"operatingCompanyCurrencyExchangeRate\"   />" +
"    <attr name=\"OCCurrencyExchangeRateOperator\"                 xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"PurchaseOrderDelivery Operating Company Currency Exchange Rate Operator\"        other:xPath=\"operatingCompanyCurrencyExchangeRateOperator\"   />" +
"    <attr name=\"RequestedDeliveryDate\"                          xs:type=\"datetime\"  readonly=\"false\"  required=\"false\"  desc=\"PurchaseOrderDelivery Requested Delivery Date\"  />" +
"    <attr name=\"ActualDeliveryDate\"                             xs:type=\"datetime\"  readonly=\"false\"  required=\"false\"  desc=\"PurchaseOrderDelivery Actual Delivery Date\"  />" +
"    <attr name=\"LineCount\"                                      xs:type=\"decimal\"   readonly=\"false\"  required=\"false\"  desc=\"PurchaseOrderDelivery Line Count\"  />" +
"                  " +
"    <attr name=\"PostalAddressUUID\"                              xs:type=\"string\"    readonly=\"true\"   required=\"false\"  desc=\"PurchaseOrderDelivery PostalAddress UUID\"                                       other:xPath=\"postalAddress/$uuid\"              other:colPrefix=\"PostalAddress\"  />" +
"    <attr name=\"PostalAddressActive\"                            xs:type=\"boolean\"   readonly=\"false\"  required=\"false\"  desc=\"PurchaseOrderDelivery PostalAddress Active Flag\"                                other:xPath=\"postalAddress/active\"             other:colPrefix=\"PostalAddress\"  />" +
"    <attr name=\"PostalAddressReference\"                         xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"PurchaseOrderDelivery PostalAddress Reference\"                                  other:xPath=\"postalAddress/reference\"          other:colPrefix=\"PostalAddress\"  />" +
"    <attr name=\"PostalAddressName\"                              xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"PurchaseOrderDelivery PostalAddress Name\"                                       other:xPath=\"postalAddress/name\"               other:colPrefix=\"PostalAddress\"  />" +
"    <attr name=\"PostalAddressDescription\"                       xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"PurchaseOrderDelivery PostalAddress Description\"                                other:xPath=\"postalAddress/description\"        other:colPrefix=\"PostalAddress\"  />" +
"    <attr name=\"PostalAddressAddress1\"                          xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"PurchaseOrderDelivery PostalAddress Address 1\"                                  other:xPath=\"postalAddress/address1\"           other:colPrefix=\"PostalAddress\"  />" +
"    <attr name=\"PostalAddressAddress2\"                          xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"PurchaseOrderDelivery PostalAddress Address 2\"                                  other:xPath=\"postalAddress/address2\"           other:colPrefix=\"PostalAddress\"  />" +
"    <attr name=\"PostalAddressAddress3\"                          xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"PurchaseOrderDelivery PostalAddress Address 3\"                                  other:xPath=\"postalAddress/address3\"           other:colPrefix=\"PostalAddress\"  />" +
"    <attr name=\"PostalAddressAddress4\"                          xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"PurchaseOrderDelivery PostalAddress Address 4\"                                  other:xPath=\"postalAddress/address4\"           other:colPrefix=\"PostalAddress\"  />" +
"    <attr name=\"PostalAddressTownCity\"                          xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"PurchaseOrderDelivery PostalAddress TownCity\"                                   other:xPath=\"postalAddress/townCity\"           other:colPrefix=\"PostalAddress\"  />" +
"    <attr name=\"PostalAddressCounty\"                            xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"PurchaseOrderDelivery PostalAddress County\"                                     other:xPath=\"postalAddress/county\"             other:colPrefix=\"PostalAddress\"  />" +
"    <attr name=\"PostalAddressStateRegion\"                       xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"PurchaseOrderDelivery PostalAddress StateRegion\"                                other:xPath=\"postalAddress/stateRegion\"        other:colPrefix=\"PostalAddress\"  />" +
"    <attr name=\"PostalAddressZipPostCode\"                       xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"PurchaseOrderDelivery PostalAddress ZipPost Code\"                               other:xPath=\"postalAddress/zipPostCode\"        other:colPrefix=\"PostalAddress\"  />" +
"    <attr name=\"PostalAddressCountry\"                           xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"PurchaseOrderDelivery PostalAddress Country\"                                    other:xPath=\"postalAddress/country\"            other:colPrefix=\"PostalAddress\"  />" +
"    <attr name=\"PostalAddressPrimacyIndicator\"                  xs:type=\"boolean\"   readonly=\"false\"  required=\"false\"  desc=\"PurchaseOrderDelivery PostalAddress Primacy Indicator\"                          other:xPath=\"postalAddress/primacyIndicator\"   other:colPrefix=\"PostalAddress\"  />" +
"    <attr name=\"PostalAddressType\"                              xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"PurchaseOrderDelivery PostalAddress Type. Sample values: Billing, Shipping.\"    other:xPath=\"postalAddress/type\"               other:colPrefix=\"PostalAddress\"  />" +
"    " +
"    <input name=\"rows@next\"                                     xs:type=\"string\"    readonly=\"true\"   required=\"false\"  desc=\"An input used internally to determine whether to get the next page of results.\" />" +
"  </rsb:info>" +
"  <!-- Important table information -->" +
"  <rsb:set attr=\"Resource\"       value=\"purchaseOrderDeliveries\"/>" +
"  <rsb:set attr=\"Include\"        value=\"tradingAccount,postalAddress,purchaseOrder\"/>" +
"  <!-- Operation definitions -->" +
"  <rsb:script method=\"GET\">" +
"    <rsb:set attr=\"Action\"   value=\"Get\" />" +
"    <rsb:call op=\"sage50ukadoSage50UK\" out=\"toout\" ignoreprefix=\"sage50uk\">" +
"      <rsb:push item=\"toout\"/>" +
"    </rsb:call>" +
"  </rsb:script>" +
"</rsb:script>");
		// Delivery line table, GET only. Its Resource is purchaseOrderDeliveryLines, so the remote
		// resource name differs from this file key. All three commodity columns are readonly and
		// read commodity/$uuid, commodity/reference and commodity/name. LineNumber maps to number
		// and GoodsReceivedNumber to reference. Include brings in commodity and unitOfMeasure for
		// those paths and for UnitDescription.
		scripts.put("PURCHASEORDERDELIVERYLINEITEMS.RSD",
"<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" +
"  <rsb:info title=\"PurchaseOrderDeliveryLineItems\" description=\"Query PurchaseOrderDeliveryLineItems within Sage UK 50 Accounts.\">" +
"    <!-- Column definitions -->" +
"    <attr name=\"PODeliveryLineItemUUID\"       xs:type=\"string\"    readonly=\"true\"   key=\"true\"        desc=\"PurchaseOrderDeliveryLine UUID\"                             other:xPath=\"$uuid\"  />" +
"    <attr name=\"CommodityUUID\"                xs:type=\"string\"    readonly=\"true\"   required=\"false\"  desc=\"PurchaseOrderDeliveryLine Commodity UUID\"                   other:xPath=\"commodity/$uuid\"        />" +
"    <attr name=\"CommodityProductCode\"         xs:type=\"string\"    readonly=\"true\"   required=\"false\"  desc=\"PurchaseOrderDeliveryLine Commodity Product Code\"           other:xPath=\"commodity/reference\"    />" +
"    <attr name=\"CommodityName\"                xs:type=\"string\"    readonly=\"true\"   required=\"false\"  desc=\"PurchaseOrderDeliveryLine Commodity Name\"                   other:xPath=\"commodity/name\"         />" +
"    <attr name=\"Active\"                       xs:type=\"boolean\"   readonly=\"false\"  required=\"false\"  desc=\"PurchaseOrderDeliveryLine Active Flag\"  />" +
"    <attr name=\"GoodsReceivedNumber\"          xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"PurchaseOrderDeliveryLine Reference\"                        other:xPath=\"reference\" />" +
"    <attr name=\"Reference2\"                   xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"PurchaseOrderDeliveryLine Reference2\"  />" +
"    <attr name=\"LineNumber\"                   xs:type=\"decimal\"   readonly=\"false\"  required=\"false\"  desc=\"PurchaseOrderDeliveryLine Number\"                           other:xPath=\"number\" />" +
"    <attr name=\"Text\"                         xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"PurchaseOrderDeliveryLine Text\"  />" +
"    <attr name=\"RequestedQuantity\"            xs:type=\"decimal\"   readonly=\"false\"  required=\"false\"  desc=\"PurchaseOrderDeliveryLine Requested Quantity\"  />" +
"    <attr name=\"DeliveredQuantity\"            xs:type=\"decimal\"   readonly=\"false\"  required=\"false\"  desc=\"PurchaseOrderDeliveryLine Delivered Quantity\"  />" +
"    <attr name=\"UnitDescription\"              xs:type=\"string\"    readonly=\"true\"   required=\"false\"  desc=\"PurchaseOrderLine UnitOfMeasure Description\"                other:xPath=\"unitOfMeasure/description\"   other:colPrefix=\"Unit\" />" +
"    <input name=\"rows@next\"                   xs:type=\"string\"    readonly=\"true\"   required=\"false\"  desc=\"An input used internally to determine whether to get the next page of results.\" />" +
"  </rsb:info>" +
"  <!-- Important table information -->" +
"  <rsb:set attr=\"Resource\"       value=\"purchaseOrderDeliveryLines\"/>" +
"  <rsb:set attr=\"Include\"        value=\"commodity,unitOfMeasure\"/>" +
"  <!-- Operation definitions -->" +
"  <rsb:script method=\"GET\">" +
"    <rsb:set attr=\"Action\"   value=\"Get\" />" +
"    <rsb:call op=\"sage50ukadoSage50UK\" out=\"toout\" ignoreprefix=\"sage50uk\">" +
"      <rsb:push item=\"toout\"/>" +
"    </rsb:call>" +
"  </rsb:script>" +
"</rsb:script>");
		// Purchase-order line table, GET only, with Resource purchaseOrderLines. The
		// purchase-order entry names this table in ChildTables, and because getScript uppercases
		// names, "PurchaseOrderLineItems.rsd" resolves to this key. Here the key column and
		// CommodityUUID have readonly="false", while the commodity code and name stay readonly.
		// PurchaseOrderNumber maps to reference and Description to text.
		scripts.put("PURCHASEORDERLINEITEMS.RSD",
"<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" +
"  <rsb:info title=\"PurchaseOrderLineItems\" description=\"Query PurchaseOrderLines within Sage UK 50 Accounts.\">" +
"    <!-- Column definitions -->" +
"    <attr name=\"PurchaseOrderLineItemUUID\"    xs:type=\"string\"    readonly=\"false\"  key=\"true\"        desc=\"PurchaseOrderLine UUID\"                                     other:xPath=\"$uuid\"  />" +
"    <attr name=\"CommodityUUID\"                xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"PurchaseOrderLine Commodity UUID\"                           other:xPath=\"commodity/$uuid\"        />" +
"    <attr name=\"CommodityProductCode\"         xs:type=\"string\"    readonly=\"true\"   required=\"false\"  desc=\"PurchaseOrderLine Commodity Product Code\"                   other:xPath=\"commodity/reference\"    />" +
"    <attr name=\"CommodityName\"                xs:type=\"string\"    readonly=\"true\"   required=\"false\"  desc=\"PurchaseOrderLine Commodity Name\"                           other:xPath=\"commodity/name\"         />" +
"    <attr name=\"Active\"                       xs:type=\"boolean\"   readonly=\"false\"  required=\"false\"  desc=\"PurchaseOrderLine Active Flag\"  />" +
"    <attr name=\"PurchaseOrderNumber\"          xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"PurchaseOrderLine Reference\"                                other:xPath=\"reference\"  />" +
"    <attr name=\"LineNumber\"                   xs:type=\"decimal\"   readonly=\"false\"  required=\"false\"  desc=\"PurchaseOrderLine Number\"                                   other:xPath=\"number\"  />" +
"    <attr name=\"DueDate\"                      xs:type=\"datetime\"  readonly=\"false\"  required=\"false\"  desc=\"PurchaseOrderLine Due Date\"  />" +
"    <attr name=\"Description\"                  xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"PurchaseOrderLine Text\"                                     other:xPath=\"text\" />" +
"    <attr name=\"Quantity\"                     xs:type=\"decimal\"   readonly=\"false\"  required=\"false\"  desc=\"PurchaseOrderLine Quantity\"  />" +
"    <attr name=\"InitialPrice\"                 xs:type=\"decimal\"   readonly=\"false\"  required=\"false\"  desc=\"PurchaseOrderLine Initial Price\"  />" +
"    <attr name=\"ActualPrice\"                  xs:type=\"decimal\"   readonly=\"false\"  required=\"false\"  desc=\"PurchaseOrderLine Actual Price\"  />" +
"    <attr name=\"NetTotal\"                     xs:type=\"decimal\"   readonly=\"false\"  required=\"false\"  desc=\"PurchaseOrderLine Net Total\"  />" +
"    <attr name=\"DiscountTotal\"                xs:type=\"decimal\"   readonly=\"false\"  required=\"false\"  desc=\"PurchaseOrderLine Discount Total\"  />" +
"    <attr name=\"TaxTotal\"                     xs:type=\"decimal\"   readonly=\"false\"  required=\"false\"  desc=\"PurchaseOrderLine Tax Total\"  />" +
"    <attr name=\"GrossTotal\"                   xs:type=\"decimal\"   readonly=\"false\"  required=\"false\"  desc=\"PurchaseOrderLine Gross Total\"  />" +
"    <attr name=\"UnitDescription\"              xs:type=\"string\"    readonly=\"true\"   required=\"false\"  desc=\"PurchaseOrderLine UnitOfMeasure Description\"                other:xPath=\"unitOfMeasure/description\"   other:colPrefix=\"Unit\" />" +
"    <input name=\"rows@next\"                   xs:type=\"string\"    readonly=\"true\"   required=\"false\"  desc=\"An input used internally to determine whether to get the next page of results.\" />" +
"  </rsb:info>" +
"  <!-- Important table information -->" +
"  <rsb:set attr=\"Resource\"       value=\"purchaseOrderLines\"/>" +
"  <rsb:set attr=\"Include\"        value=\"commodity,unitOfMeasure\"/>" +
"    <!-- Operation definitions -->" +
"  <rsb:script method=\"GET\">" +
"    <rsb:set attr=\"Action\"   value=\"Get\" />" +
"    <rsb:call op=\"sage50ukadoSage50UK\" out=\"toout\" ignoreprefix=\"sage50uk\">" +
"      <rsb:push item=\"toout\"/>" +
"    </rsb:call>" +
"  </rsb:script>" +
"</rsb:script>");
		// Purchase-order table, with all four methods. TradingAccountUUID is required and also
		// requiredIfPresent for Post. ContactUUID reads sellerContact/$uuid. ItemsAggregate maps
		// to purchaseOrderLines/purchaseOrderLine and is named in AggregateColumns, and
		// ChildTables points at the line-item table. Only the first postal address ([0]) is
		// exposed, and its UUID is requiredIfPresent for Put. LineCount and the net, tax and gross
		// totals are readonly. Include covers tradingAccount, sellerContact, postalAddresses and
		// purchaseOrderLines.
		scripts.put("PURCHASEORDERS.RSD",
"<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" +
"  <rsb:info title=\"PurchaseOrders\" description=\"Create, Update, Delete, and Query PurchaseOrders within Sage UK 50 Accounts.\">" +
"    <!-- Column definitions -->" +
"    <attr name=\"PurchaseOrderUUID\"                      xs:type=\"string\"    readonly=\"true\"   key=\"true\"        desc=\"PurchaseOrder UUID\"                                                     other:xPath=\"$uuid\"  />" +
"    <attr name=\"TradingAccountUUID\"                     xs:type=\"string\"    readonly=\"false\"  required=\"true\"   desc=\"Trading Account UUID associated with the PurchaseOrder\"                 other:xPath=\"tradingAccount/$uuid\"    other:colPrefix=\"TradingAccount\"   other:requiredIfPresent=\"Post\" />" +
"    <attr name=\"ContactUUID\"                            xs:type=\"string\"    readonly=\"true\"   required=\"false\"  desc=\"PurchaseOrder Seller Contact UUID\"                                      other:xPath=\"sellerContact/$uuid\"     other:colPrefix=\"Contact\"           />" +
"    <attr name=\"Active\"                                 xs:type=\"boolean\"   readonly=\"false\"  required=\"false\"  desc=\"PurchaseOrder Active Flag\"  />                                " +
"    <attr name=\"PurchaseOrderNumber\"                    xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"PurchaseOrder Reference\"                                                other:xPath=\"reference\"  />" +
"    <attr name=\"Reference2\"                             xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"PurchaseOrder Reference2\"  />" +
"    <attr name=\"Status\"                                 xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"PurchaseOrder Status\"  />" +
"    <attr name=\"StatusFlagText\"                         xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"PurchaseOrder Status Flag Text\"  />" +
"    <attr name=\"SupplierReference\"                      xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"PurchaseOrder Supplier Reference\"  />" +
"    <attr name=\"CopyFlag\"                               xs:type=\"boolean\"   readonly=\"false\"  required=\"false\"  desc=\"PurchaseOrder Copy Flag\"  />" +
"    <attr name=\"DeliveryDate\"                           xs:type=\"datetime\"  readonly=\"false\"  required=\"false\"  desc=\"PurchaseOrder Delivery Date\"  />" +
"    <attr name=\"CarrierNetPrice\"                        xs:type=\"decimal\"   readonly=\"false\"  required=\"false\"  desc=\"PurchaseOrder Carrier Net Price\"  />" +
"    <attr name=\"CarrierTaxPrice\"                        xs:type=\"decimal\"   readonly=\"false\"  required=\"false\"  desc=\"PurchaseOrder Carrier Tax Price\"  />" +
"    <attr name=\"CarrierTotalPrice\"                      xs:type=\"decimal\"   readonly=\"false\"  required=\"false\"  desc=\"PurchaseOrder Carrier Gross Price\"  />" +
"    <attr name=\"CarrierReference\"                       xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"PurchaseOrder Carrier reference\"  />" +
"    <attr name=\"Currency\"                               xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"PurchaseOrder Currency\"  />" +
"    <attr name=\"OCCurrencyExchangeRate\"                 xs:type=\"decimal\"   readonly=\"false\"  required=\"false\"  desc=\"PurchaseOrder Operating Company Currency Exchange Rate\"                 other:xPath=\"operatingCompanyCurrencyExchangeRate\" />" +
"    <attr name=\"OCCurrencyExchangeRateOperator\"         xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"PurchaseOrder Operating Company Currency Exchange Rate Operator\"        other:xPath=\"operatingCompanyCurrencyExchangeRateOperator\" />" +
"    <attr name=\"Date\"                                   xs:type=\"datetime\"  readonly=\"false\"  required=\"false\"  desc=\"PurchaseOrder Date\"  />" +
"    <attr name=\"User\"                                   xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"PurchaseOrder User\"  />" +
"    <attr name=\"LineCount\"                              xs:type=\"decimal\"   readonly=\"true\"   required=\"false\"  desc=\"PurchaseOrder Line Count\"  />" +
"    <attr name=\"Text1\"                                  xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"PurchaseOrder Text1\"  />" +
"    <attr name=\"Text2\"                                  xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"PurchaseOrder Text2\"  />" +
"    <attr name=\"NetTotal\"                               xs:type=\"decimal\"   readonly=\"true\"   required=\"false\"  desc=\"PurchaseOrder Net Total\"  />" +
"    <attr name=\"TaxTotal\"                               xs:type=\"decimal\"   readonly=\"true\"   required=\"false\"  desc=\"PurchaseOrder Tax Total\"  />" +
"    <attr name=\"GrossTotal\"                             xs:type=\"decimal\"   readonly=\"true\"   required=\"false\"  desc=\"PurchaseOrder Gross Total\"  />" +
"    <attr name=\"OnOrder\"                                xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"PurchaseOrder On Order Status\"  />" +
"    <attr name=\"ItemsAggregate\"                         xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"An aggregate of the line item data, which is used for adding a purchase order and its line items.\"  other:xPath=\"purchaseOrderLines/purchaseOrderLine\" />" +
"      " +
"    <attr name=\"PostalAddressUUID\"                      xs:type=\"string\"    readonly=\"true\"   required=\"false\"  desc=\"PurchaseOrder PostalAddress UUID\"                                       other:xPath=\"postalAddresses/$resources[0]/$uuid\"              other:colPrefix=\"PostalAddress\"  other:requiredIfPresent=\"Put\" />" +
"    <attr name=\"PostalAddressActive\"                    xs:type=\"boolean\"   readonly=\"false\"  required=\"false\"  desc=\"PurchaseOrder PostalAddress Active Flag\"                                other:xPath=\"postalAddresses/$resources[0]/active\"             other:colPrefix=\"PostalAddress\"  />" +
"    <attr name=\"PostalAddressReference\"                 xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"PurchaseOrder PostalAddress Reference\"                                  other:xPath=\"postalAddresses/$resources[0]/reference\"          other:colPrefix=\"PostalAddress\"  />" +
"    <attr name=\"PostalAddressName\"                      xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"PurchaseOrder PostalAddress Name\"                                       other:xPath=\"postalAddresses/$resources[0]/name\"               other:colPrefix=\"PostalAddress\"  />" +
"    <attr name=\"PostalAddressDescription\"               xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"PurchaseOrder PostalAddress Description\"                                other:xPath=\"postalAddresses/$resources[0]/description\"        other:colPrefix=\"PostalAddress\"  />" +
"    <attr name=\"PostalAddressAddress1\"                  xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"PurchaseOrder PostalAddress Address 1\"                                  other:xPath=\"postalAddresses/$resources[0]/address1\"           other:colPrefix=\"PostalAddress\"  />" +
"    <attr name=\"PostalAddressAddress2\"                  xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"PurchaseOrder PostalAddress Address 2\"                                  other:xPath=\"postalAddresses/$resources[0]/address2\"           other:colPrefix=\"PostalAddress\"  />" +
"    <attr name=\"PostalAddressAddress3\"                  xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"PurchaseOrder PostalAddress Address 3\"                                  other:xPath=\"postalAddresses/$resources[0]/address3\"           other:colPrefix=\"PostalAddress\"  />" +
"    <attr name=\"PostalAddressAddress4\"                  xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"PurchaseOrder PostalAddress Address 4\"                                  other:xPath=\"postalAddresses/$resources[0]/address4\"           other:colPrefix=\"PostalAddress\"  />" +
"    <attr name=\"PostalAddressTownCity\"                  xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"PurchaseOrder PostalAddress TownCity\"                                   other:xPath=\"postalAddresses/$resources[0]/townCity\"           other:colPrefix=\"PostalAddress\"  />" +
"    <attr name=\"PostalAddressCounty\"                    xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"PurchaseOrder PostalAddress County\"                                     other:xPath=\"postalAddresses/$resources[0]/county\"             other:colPrefix=\"PostalAddress\"  />" +
"    <attr name=\"PostalAddressStateRegion\"               xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"PurchaseOrder PostalAddress StateRegion\"                                other:xPath=\"postalAddresses/$resources[0]/stateRegion\"        other:colPrefix=\"PostalAddress\"  />" +
"    <attr name=\"PostalAddressZipPostCode\"               xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"PurchaseOrder PostalAddress ZipPost Code\"                               other:xPath=\"postalAddresses/$resources[0]/zipPostCode\"        other:colPrefix=\"PostalAddress\"  />" +
"    <attr name=\"PostalAddressCountry\"                   xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"PurchaseOrder PostalAddress Country\"                                    other:xPath=\"postalAddresses/$resources[0]/country\"            other:colPrefix=\"PostalAddress\"  />" +
"    <attr name=\"PostalAddressPrimacyIndicator\"          xs:type=\"boolean\"   readonly=\"false\"  required=\"false\"  desc=\"PurchaseOrder PostalAddress Primacy Indicator\"                          other:xPath=\"postalAddresses/$resources[0]/primacyIndicator\"   other:colPrefix=\"PostalAddress\"  />" +
"    <attr name=\"PostalAddressType\"                      xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"PurchaseOrder PostalAddress Type. Sample values: Billing, Shipping.\"    other:xPath=\"postalAddresses/$resources[0]/type\"               other:colPrefix=\"PostalAddress\"  />" +
"    <input name=\"rows@next\"                             xs:type=\"string\"    readonly=\"true\"   required=\"false\"  desc=\"An input used internally to determine whether to get the next page of results.\" />" +
"  </rsb:info>" +
"  <!-- Important table information -->" +
"  <rsb:set attr=\"Resource\"          value=\"purchaseOrders\"/>" +
"  <rsb:set attr=\"Include\"           value=\"tradingAccount,sellerContact,postalAddresses,purchaseOrderLines\"/>" +
"    <rsb:set attr=\"AggregateColumns\"  value=\"ItemsAggregate\"/>" +
"  <rsb:set attr=\"ChildTables\"       value=\"PurchaseOrderLineItems\"/>" +
"  <!-- Operation definitions -->" +
"  <rsb:script method=\"GET\">" +
"    <rsb:set attr=\"Action\"   value=\"Get\" />" +
"    <rsb:call op=\"sage50ukadoSage50UK\" out=\"toout\" ignoreprefix=\"sage50uk\">" +
"      <rsb:push item=\"toout\"/>" +
"    </rsb:call>" +
"  </rsb:script>" +
"  <rsb:script method=\"POST\">" +
"    <rsb:set attr=\"Action\"   value=\"Post\" />" +
"    <rsb:call op=\"sage50ukadoSage50UK\" out=\"toout\" ignoreprefix=\"sage50uk\">" +
"      <rsb:push item=\"toout\"/>" +
"    </rsb:call>" +
"  </rsb:script>" +
"    <rsb:script method=\"MERGE\">" +
"    <rsb:set attr=\"Action\"   value=\"Put\" />" +
"    <rsb:call op=\"sage50ukadoSage50UK\" out=\"toout\" ignoreprefix=\"sage50uk\">" +
"      <rsb:push item=\"toout\"/>" +
"    </rsb:call>" +
"  </rsb:script>" +
"    <rsb:script method=\"DELETE\">" +
"    <rsb:set attr=\"Action\"   value=\"Delete\" />" +
"    <rsb:call op=\"sage50ukadoSage50UK\" out=\"toout\" ignoreprefix=\"sage50uk\">" +
"      <rsb:push item=\"toout\"/>" +
"    </rsb:call>" +
"  </rsb:script>" +
"  </rsb:script>");
		// Receipt table, GET only. TradingAccountUUID is required and reads tradingAccount/$uuid;
		// BankAccountUUID is readonly and reads bankAccount/$uuid, and Include brings in both
		// objects. Two sets of currency columns map to their remote fields: the OC columns to
		// operatingCompanyCurrency* and the BA columns to bankAccountCurrency*, each with a rate
		// and an operator. Reference has no other:xPath attribute.
		scripts.put("RECEIPTS.RSD",
"<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" +
"  <rsb:info title=\"Receipts\" description=\"Query Receipts within Sage UK 50 Accounts.\">" +
"    <!-- Column definitions -->" +
"    <attr name=\"ReceiptUUID\"                                    xs:type=\"string\"    readonly=\"true\"   key=\"true\"        desc=\"Receipt UUID\"                                                       other:xPath=\"$uuid\"  />" +
"    <attr name=\"TradingAccountUUID\"                             xs:type=\"string\"    readonly=\"false\"  required=\"true\"   desc=\"Receipt Trading Account UUID\"                                       other:xPath=\"tradingAccount/$uuid\"    other:colPrefix=\"TradingAccount\"   other:requiredIfPresent=\"Post\" />" +
"    <attr name=\"BankAccountUUID\"                                xs:type=\"string\"    readonly=\"true\"   required=\"false\"  desc=\"Receipt BankAccount UUID\"                                           other:xPath=\"bankAccount/$uuid\"       other:colPrefix=\"Contact\"           />" +
"    <attr name=\"Active\"                                         xs:type=\"boolean\"   readonly=\"false\"  required=\"false\"  desc=\"Receipt Active Flag\"  />" +
"    <attr name=\"Type\"                                           xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"Receipt Type\"  />" +
"    <attr name=\"Reference\"                                      xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"Receipt Reference\"  />" +
"    <attr name=\"Reference2\"                                     xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"Receipt Reference2\"  />" +
"    <attr name=\"Date\"                                           xs:type=\"datetime\"  readonly=\"false\"  required=\"false\"  desc=\"Receipt Date\"  />" +
"    <attr name=\"TradingAccountReference\"                        xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"Receipt TradingAccount reference\"  />" +
"    <attr name=\"Currency\"                                       xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"Receipt Currency\"  />" +
"    <attr name=\"OCCurrency\"                                     xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"Receipt OperatingCompany Currency\"                                  other:xPath=\"operatingCompanyCurrency\" />" +
"    <attr name=\"OCCurrencyExchangeRate\"                         xs:type=\"decimal\"   readonly=\"false\"  required=\"false\"  desc=\"Receipt OperatingCompany Currency Exchange Rate\"                    other:xPath=\"operatingCompanyCurrencyExchangeRate\" />" +
"    <attr name=\"OCCurrencyExchangeRateOperator\"                 xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"Receipt OperatingCompany Currency Exchange Rate Operator\"           other:xPath=\"operatingCompanyCurrencyExchangeRateOperator\" />" +
"    <attr name=\"OCCurrencyExchangeRateDate\"                     xs:type=\"datetime\"  readonly=\"false\"  required=\"false\"  desc=\"Receipt OperatingCompany Currency Exchange Rate Date\"               other:xPath=\"operatingCompanyCurrencyExchangeRateDate\" />" +
"    <attr name=\"BACurrency\"                                     xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"Receipt Bank Account Currency\"                                      other:xPath=\"bankAccountCurrency\" />" +
"    <attr name=\"BACurrencyExchangeRate\"                         xs:type=\"decimal\"   readonly=\"false\"  required=\"false\"  desc=\"Receipt Bank Account Currency Exchange Rate\"                        other:xPath=\"bankAccountCurrencyExchangeRate\" />" +
"    <attr name=\"BACurrencyExchangeRateOperator\"                 xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"Receipt Bank Account Currency Exchange Rate Operator\"               other:xPath=\"bankAccountCurrencyExchangeRateOperator\" />" +
"    <attr name=\"TaxTotal\"                                       xs:type=\"decimal\"   readonly=\"false\"  required=\"false\"  desc=\"Receipt Tax Total\"  />" +
"    <attr name=\"GrossTotal\"                                     xs:type=\"decimal\"   readonly=\"false\"  required=\"false\"  desc=\"Receipt Gross Total\"  />" +
"    <attr name=\"Description\"                                    xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"Receipt Description\"  />" +
"    <attr name=\"LineCount\"                                      xs:type=\"decimal\"   readonly=\"false\"  required=\"false\"  desc=\"Receipt Line Count\"  />" +
"    <attr name=\"User\"                                           xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"Receipt User\"  />" +
"                  " +
"    <input name=\"rows@next\"                                     xs:type=\"string\"    readonly=\"true\"   required=\"false\"  desc=\"An input used internally to determine whether to get the next page of results.\" />" +
"  </rsb:info>" +
"  <!-- Important table information -->" +
"  <rsb:set attr=\"Resource\"       value=\"receipts\"/>" +
"  <rsb:set attr=\"Include\"        value=\"tradingAccount,bankAccount\"/>" +
"  <!-- Operation definitions -->" +
"  <rsb:script method=\"GET\">" +
"    <rsb:set attr=\"Action\"   value=\"Get\" />" +
"    <rsb:call op=\"sage50ukadoSage50UK\" out=\"toout\" ignoreprefix=\"sage50uk\">" +
"      <rsb:push item=\"toout\"/>" +
"    </rsb:call>" +
"  </rsb:script>" +
"</rsb:script>");
		// Sales-credit line table, GET only, with Resource salesCreditLines. Type and Quantity are
		// required. CreditNumber maps to reference and Description to text. The line discount
		// appears both as an amount and as a percent. The key column and CommodityUUID have
		// readonly="false". Include lists commodity and unitOfMeasure for the commodity and
		// UnitDescription paths.
		scripts.put("SALESCREDITLINEITEMS.RSD",
"<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" +
"  <rsb:info title=\"SalesCreditLineItems\" description=\"Query SalesCreditLineItems within Sage UK 50 Accounts.\">" +
"    <!-- Column definitions -->" +
"    <attr name=\"SalesCreditLineItemsUUID\"     xs:type=\"string\"    readonly=\"false\"  key=\"true\"        desc=\"SalesCreditLine UUID\"                                     other:xPath=\"$uuid\"  />" +
"    <attr name=\"CommodityUUID\"                xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesCreditLine Commodity UUID\"                           other:xPath=\"commodity/$uuid\"        />" +
"    <attr name=\"CommodityProductCode\"         xs:type=\"string\"    readonly=\"true\"   required=\"false\"  desc=\"SalesCreditLine Commodity Product Code\"                   other:xPath=\"commodity/reference\"    />" +
"    <attr name=\"CommodityName\"                xs:type=\"string\"    readonly=\"true\"   required=\"false\"  desc=\"SalesCreditLine Commodity Name\"                           other:xPath=\"commodity/name\"         />" +
"    <attr name=\"Active\"                       xs:type=\"boolean\"   readonly=\"false\"  required=\"false\"  desc=\"SalesCreditLine Active Flag\"  />" +
"    <attr name=\"CreditNumber\"                 xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesCredit Reference\"                                    other:xPath=\"reference\" />" +
"    <attr name=\"Reference2\"                   xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesCreditLine Reference2\"  />" +
"    <attr name=\"Type\"                         xs:type=\"string\"    readonly=\"false\"  required=\"true\"   desc=\"SalesCreditLine Type\"  />" +
"    <attr name=\"Number\"                       xs:type=\"decimal\"   readonly=\"false\"  required=\"false\"  desc=\"SalesCreditLine Number\"  />" +
"    <attr name=\"Description\"                  xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesCreditLine Text\"                                     other:xPath=\"text\" />" +
"    <attr name=\"DeliveryDate\"                 xs:type=\"datetime\"  readonly=\"false\"  required=\"false\"  desc=\"SalesCreditLine Delivery Date\"  />" +
"    <attr name=\"Quantity\"                     xs:type=\"decimal\"   readonly=\"false\"  required=\"true\"   desc=\"SalesCreditLine Quantity\"  />" +
"    <attr name=\"InitialPrice\"                 xs:type=\"decimal\"   readonly=\"false\"  required=\"false\"  desc=\"SalesCreditLine Initial Price\"  />" +
"    <attr name=\"InvoiceLineDiscountAmount\"    xs:type=\"decimal\"   readonly=\"false\"  required=\"false\"  desc=\"SalesCreditLine Invoice Line Discount Amount\"  />" +
"    <attr name=\"InvoiceLineDiscountPercent\"   xs:type=\"decimal\"   readonly=\"false\"  required=\"false\"  desc=\"SalesCreditLine Invoice Line Discount Percent\"  />" +
"    <attr name=\"ActualPrice\"                  xs:type=\"decimal\"   readonly=\"false\"  required=\"false\"  desc=\"SalesCreditLine Actual Price\"  />" +
"    <attr name=\"NetTotal\"                     xs:type=\"decimal\"   readonly=\"false\"  required=\"false\"  desc=\"SalesCreditLine Net Total\"  />" +
"    <attr name=\"DiscountTotal\"                xs:type=\"decimal\"   readonly=\"false\"  required=\"false\"  desc=\"SalesCreditLine Discount Total\"  />" +
"    <attr name=\"TaxTotal\"                     xs:type=\"decimal\"   readonly=\"false\"  required=\"false\"  desc=\"SalesCreditLine Tax Total\"  />" +
"    <attr name=\"GrossTotal\"                   xs:type=\"decimal\"   readonly=\"false\"  required=\"false\"  desc=\"SalesCreditLine Gross Total\"  />" +
"    <attr name=\"UnitDescription\"              xs:type=\"string\"    readonly=\"true\"   required=\"false\"  desc=\"SalesCreditLine UnitOfMeasure Description\"                other:xPath=\"unitOfMeasure/description\"   other:colPrefix=\"Unit\" />" +
"    <input name=\"rows@next\"                   xs:type=\"string\"    readonly=\"true\"   required=\"false\"  desc=\"An input used internally to determine whether to get the next page of results.\" />" +
"  </rsb:info>" +
"  <!-- Important table information -->" +
"  <rsb:set attr=\"Resource\"       value=\"salesCreditLines\"/>" +
"  <rsb:set attr=\"Include\"        value=\"commodity,unitOfMeasure\"/>" +
"  <!-- Operation definitions -->" +
"  <rsb:script method=\"GET\">" +
"    <rsb:set attr=\"Action\"   value=\"Get\" />" +
"    <rsb:call op=\"sage50ukadoSage50UK\" out=\"toout\" ignoreprefix=\"sage50uk\">" +
"      <rsb:push item=\"toout\"/>" +
"    </rsb:call>" +
"  </rsb:script>" +
"</rsb:script>");
		// Sales-credit table, with GET, POST, MERGE and DELETE blocks. ContactUUID reads
		// buyerContact/$uuid. SalesOrderNumber maps to reference2 and CustomerOrderNumber to
		// customerReference. Two address groups, PostalAddress1 and PostalAddress2, read
		// postalAddresses [0] and [1], and each UUID is requiredIfPresent for Put. ItemsAggregate
		// maps to salesCreditLines/salesCreditLine, and AggregateColumns and ChildTables tie it to
		// the credit line table. The totals are readonly, and Include also lists salesCreditLines.
		scripts.put("SALESCREDITS.RSD",
"<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" +
"  <rsb:info title=\"SalesCredits\" description=\"Query SalesCredits within Sage UK 50 Accounts.\">" +
"    <!-- Column definitions -->" +
"    <attr name=\"SalesCreditUUID\"                        xs:type=\"string\"    readonly=\"true\"   key=\"true\"        desc=\"SalesCredit UUID\"                       other:xPath=\"$uuid\"  />" +
"    <attr name=\"TradingAccountUUID\"                     xs:type=\"string\"    readonly=\"false\"  required=\"true\"   desc=\"SalesCredit Trading Account UUID\"       other:xPath=\"tradingAccount/$uuid\"    other:colPrefix=\"TradingAccount\"   other:requiredIfPresent=\"Post\" />" +
"    <attr name=\"ContactUUID\"                            xs:type=\"string\"    readonly=\"true\"   required=\"false\"  desc=\"SalesCredit Buyer Contact UUID\"         other:xPath=\"buyerContact/$uuid\"      other:colPrefix=\"Contact\"           />" +
"    <attr name=\"Active\"                                 xs:type=\"boolean\"   readonly=\"false\"  required=\"false\"  desc=\"SalesCredit Active Flag\"  />" +
"    <attr name=\"CreditNumber\"                           xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesCredit Reference\"                  other:xPath=\"reference\" />" +
"    <attr name=\"SalesOrderNumber\"                       xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesCredit Invoice Reference\"          other:xPath=\"reference2\" />" +
"    <attr name=\"Status\"                                 xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesCredit Status\"  />" +
"    <attr name=\"Type\"                                   xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesCredit Type\"  />" +
"    <attr name=\"CustomerOrderNumber\"                    xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesCredit Customer Reference\"         other:xPath=\"customerReference\" />" +
"    <attr name=\"CopyFlag\"                               xs:type=\"boolean\"   readonly=\"false\"  required=\"false\"  desc=\"SalesCredit Copy Flag\"  />" +
"    <attr name=\"Date\"                                   xs:type=\"datetime\"  readonly=\"false\"  required=\"false\"  desc=\"SalesCredit Date\"  />" +
"    <attr name=\"TaxDate\"                                xs:type=\"datetime\"  readonly=\"false\"  required=\"false\"  desc=\"SalesCredit Tax Date\"  />" +
"    <attr name=\"CarrierNetPrice\"                        xs:type=\"decimal\"   readonly=\"false\"  required=\"false\"  desc=\"SalesCredit Carrier Net Price\"  />" +
"    <attr name=\"CarrierTaxPrice\"                        xs:type=\"decimal\"   readonly=\"false\"  required=\"false\"  desc=\"SalesCredit Carrier Tax Price\"  />" +
"    <attr name=\"CarrierTotalPrice\"                      xs:type=\"decimal\"   readonly=\"false\"  required=\"false\"  desc=\"SalesCredit Carrier Gross Price\"  />" +
"    <attr name=\"Currency\"                               xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesCredit Currency\"  />" +
"    <attr name=\"OCCurrencyExchangeRate\"                 xs:type=\"decimal\"   readonly=\"false\"  required=\"false\"  desc=\"SalesCredit OperatingCompany Currency Exchange Rate\"                  other:xPath=\"operatingCompanyCurrencyExchangeRate\"  />" +
"    <attr name=\"OCCurrencyExchangeRateOperator\"         xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesCredit OperatingCompany Currency Exchange Rate Operator\"         other:xPath=\"operatingCompanyCurrencyExchangeRateOperator\"  />" +
"    <attr name=\"LineCount\"                              xs:type=\"decimal\"   readonly=\"false\"  required=\"false\"  desc=\"SalesCredit Line Count\"  />" +
"    <attr name=\"SettlementDiscountAmount\"               xs:type=\"decimal\"   readonly=\"false\"  required=\"false\"  desc=\"SalesCredit Settlement Discount Amount\"  />" +
"    <attr name=\"SettlementDiscountPercent\"              xs:type=\"decimal\"   readonly=\"false\"  required=\"false\"  desc=\"SalesCredit Settlement Discount Percent\"  />" +
"    <attr name=\"SettlementDiscountIncludedInTotal\"      xs:type=\"boolean\"   readonly=\"false\"  required=\"false\"  desc=\"SalesCredit Settlement Discount Included In Total\"  />" +
"    <attr name=\"InvoiceDiscountAmount\"                  xs:type=\"decimal\"   readonly=\"false\"  required=\"false\"  desc=\"SalesCredit Invoice Discount Amount\"  />" +
"    <attr name=\"InvoiceDiscountPercent\"                 xs:type=\"decimal\"   readonly=\"false\"  required=\"false\"  desc=\"SalesCredit Invoice Discount Percent\"  />" +
"    <attr name=\"NetTotal\"                               xs:type=\"decimal\"   readonly=\"true\"   required=\"false\"  desc=\"SalesCredit Net Total\"  />" +
"    <attr name=\"TaxTotal\"                               xs:type=\"decimal\"   readonly=\"true\"   required=\"false\"  desc=\"SalesCredit Tax Total\"  />" +
"    <attr name=\"GrossTotal\"                             xs:type=\"decimal\"   readonly=\"true\"   required=\"false\"  desc=\"SalesCredit Gross Total\"  />" +
"    <attr name=\"Text1\"                                  xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesCredit Text1\"  />" +
"    <attr name=\"Text2\"                                  xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesCredit Text2\"  />" +
"    <attr name=\"User\"                                   xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesCredit User\"  />" +
"    <attr name=\"ItemsAggregate\"                         xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"An aggregate of the line item data, which can be used for adding a purchase order and its line items.\"  other:xPath=\"salesCreditLines/salesCreditLine\" />" +
"    <attr name=\"PostalAddress1UUID\"                     xs:type=\"string\"    readonly=\"true\"   required=\"false\"  desc=\"SalesCredit PostalAddress UUID\"                                       other:xPath=\"postalAddresses/$resources[0]/$uuid\"              other:colPrefix=\"PostalAddress1\"  other:requiredIfPresent=\"Put\" />" +
"    <attr name=\"PostalAddress1Active\"                   xs:type=\"boolean\"   readonly=\"false\"  required=\"false\"  desc=\"SalesCredit PostalAddress Active Flag\"                                other:xPath=\"postalAddresses/$resources[0]/active\"             other:colPrefix=\"PostalAddress1\"  />" +
"    <attr name=\"PostalAddress1Reference\"                xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesCredit PostalAddress Reference\"                                  other:xPath=\"postalAddresses/$resources[0]/reference\"          other:colPrefix=\"PostalAddress1\"  />" +
"    <attr name=\"PostalAddress1Name\"                     xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesCredit PostalAddress Name\"                                       other:xPath=\"postalAddresses/$resources[0]/name\"               other:colPrefix=\"PostalAddress1\"  />" +
"    <attr name=\"PostalAddress1Description\"              xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesCredit PostalAddress Description\"                                other:xPath=\"postalAddresses/$resources[0]/description\"        other:colPrefix=\"PostalAddress1\"  />" +
"    <attr name=\"PostalAddress1Address1\"                 xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesCredit PostalAddress Address 1\"                                  other:xPath=\"postalAddresses/$resources[0]/address1\"           other:colPrefix=\"PostalAddress1\"  />" +
"    <attr name=\"PostalAddress1Address2\"                 xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesCredit PostalAddress Address 2\"                                  other:xPath=\"postalAddresses/$resources[0]/address2\"           other:colPrefix=\"PostalAddress1\"  />" +
"    <attr name=\"PostalAddress1Address3\"                 xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesCredit PostalAddress Address 3\"                                  other:xPath=\"postalAddresses/$resources[0]/address3\"           other:colPrefix=\"PostalAddress1\"  />" +
"    <attr name=\"PostalAddress1Address4\"                 xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesCredit PostalAddress Address 4\"                                  other:xPath=\"postalAddresses/$resources[0]/address4\"           other:colPrefix=\"PostalAddress1\"  />" +
"    <attr name=\"PostalAddress1TownCity\"                 xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesCredit PostalAddress TownCity\"                                   other:xPath=\"postalAddresses/$resources[0]/townCity\"           other:colPrefix=\"PostalAddress1\"  />" +
"    <attr name=\"PostalAddress1County\"                   xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesCredit PostalAddress County\"                                     other:xPath=\"postalAddresses/$resources[0]/county\"             other:colPrefix=\"PostalAddress1\"  />" +
"    <attr name=\"PostalAddress1StateRegion\"              xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesCredit PostalAddress StateRegion\"                                other:xPath=\"postalAddresses/$resources[0]/stateRegion\"        other:colPrefix=\"PostalAddress1\"  />" +
"    <attr name=\"PostalAddress1ZipPostCode\"              xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesCredit PostalAddress ZipPost Code\"                               other:xPath=\"postalAddresses/$resources[0]/zipPostCode\"        other:colPrefix=\"PostalAddress1\"  />" +
"    <attr name=\"PostalAddress1Country\"                  xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesCredit PostalAddress Country\"                                    other:xPath=\"postalAddresses/$resources[0]/country\"            other:colPrefix=\"PostalAddress1\"  />" +
"    <attr name=\"PostalAddress1PrimacyIndicator\"         xs:type=\"boolean\"   readonly=\"false\"  required=\"false\"  desc=\"SalesCredit PostalAddress Primacy Indicator\"                          other:xPath=\"postalAddresses/$resources[0]/primacyIndicator\"   other:colPrefix=\"PostalAddress1\"  />" +
"    <attr name=\"PostalAddress1Type\"                     xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesCredit PostalAddress Type. Sample values: Billing, Shipping.\"    other:xPath=\"postalAddresses/$resources[0]/type\"               other:colPrefix=\"PostalAddress1\"  />" +
"    <attr name=\"PostalAddress2UUID\"                     xs:type=\"string\"    readonly=\"true\"   required=\"false\"  desc=\"SalesCredit PostalAddress UUID\"                                       other:xPath=\"postalAddresses/$resources[1]/$uuid\"              other:colPrefix=\"PostalAddress2\"  other:requiredIfPresent=\"Put\" />" +
"    <attr name=\"PostalAddress2Active\"                   xs:type=\"boolean\"   readonly=\"false\"  required=\"false\"  desc=\"SalesCredit PostalAddress Active Flag\"                                other:xPath=\"postalAddresses/$resources[1]/active\"             other:colPrefix=\"PostalAddress2\"  />" +
"    <attr name=\"PostalAddress2Reference\"                xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesCredit PostalAddress Reference\"                                  other:xPath=\"postalAddresses/$resources[1]/reference\"          other:colPrefix=\"PostalAddress2\"  />" +
"    <attr name=\"PostalAddress2Name\"                     xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesCredit PostalAddress Name\"                                       other:xPath=\"postalAddresses/$resources[1]/name\"               other:colPrefix=\"PostalAddress2\"  />" +
"    <attr name=\"PostalAddress2Description\"              xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesCredit PostalAddress Description\"                                other:xPath=\"postalAddresses/$resources[1]/description\"        other:colPrefix=\"PostalAddress2\"  />" +
"    <attr name=\"PostalAddress2Address1\"                 xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesCredit PostalAddress Address 1\"                                  other:xPath=\"postalAddresses/$resources[1]/address1\"           other:colPrefix=\"PostalAddress2\"  />" +
"    <attr name=\"PostalAddress2Address2\"                 xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesCredit PostalAddress Address 2\"                                  other:xPath=\"postalAddresses/$resources[1]/address2\"           other:colPrefix=\"PostalAddress2\"  />" +
"    <attr name=\"PostalAddress2Address3\"                 xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesCredit PostalAddress Address 3\"                                  other:xPath=\"postalAddresses/$resources[1]/address3\"           other:colPrefix=\"PostalAddress2\"  />" +
"    <attr name=\"PostalAddress2Address4\"                 xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesCredit PostalAddress Address 4\"                                  other:xPath=\"postalAddresses/$resources[1]/address4\"           other:colPrefix=\"PostalAddress2\"  />" +
"    <attr name=\"PostalAddress2TownCity\"                 xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesCredit PostalAddress TownCity\"                                   other:xPath=\"postalAddresses/$resources[1]/townCity\"           other:colPrefix=\"PostalAddress2\"  />" +
"    <attr name=\"PostalAddress2County\"                   xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesCredit PostalAddress County\"                                     other:xPath=\"postalAddresses/$resources[1]/county\"             other:colPrefix=\"PostalAddress2\"  />" +
"    <attr name=\"PostalAddress2StateRegion\"              xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesCredit PostalAddress StateRegion\"                                other:xPath=\"postalAddresses/$resources[1]/stateRegion\"        other:colPrefix=\"PostalAddress2\"  />" +
"    <attr name=\"PostalAddress2ZipPostCode\"              xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesCredit PostalAddress ZipPost Code\"                               other:xPath=\"postalAddresses/$resources[1]/zipPostCode\"        other:colPrefix=\"PostalAddress2\"  />" +
"    <attr name=\"PostalAddress2Country\"                  xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesCredit PostalAddress Country\"                                    other:xPath=\"postalAddresses/$resources[1]/country\"            other:colPrefix=\"PostalAddress2\"  />" +
"    <attr name=\"PostalAddress2PrimacyIndicator\"         xs:type=\"boolean\"   readonly=\"false\"  required=\"false\"  desc=\"SalesCredit PostalAddress Primacy Indicator\"                          other:xPath=\"postalAddresses/$resources[1]/primacyIndicator\"   other:colPrefix=\"PostalAddress2\"  />" +
"    <attr name=\"PostalAddress2Type\"                     xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesCredit PostalAddress Type. Sample values: Billing, Shipping.\"    other:xPath=\"postalAddresses/$resources[1]/type\"               other:colPrefix=\"PostalAddress2\"  />" +
"          " +
"    <input name=\"rows@next\"                             xs:type=\"string\"    readonly=\"true\"   required=\"false\"  desc=\"An input used internally to determine whether to get the next page of results.\" />" +
"  </rsb:info>" +
"  <!-- Important table information -->" +
"  <rsb:set attr=\"Resource\"          value=\"salesCredits\"/>" +
"  <rsb:set attr=\"Include\"           value=\"postalAddresses,tradingAccount,buyerContact,salesCreditLines\"/>" +
"    <rsb:set attr=\"AggregateColumns\"  value=\"ItemsAggregate\"/>" +
"  <rsb:set attr=\"ChildTables\"       value=\"SalesCreditLineItems\"/>" +
"  <!-- Operation definitions -->" +
"  <rsb:script method=\"GET\">" +
"    <rsb:set attr=\"Action\"   value=\"Get\" />" +
"    <rsb:call op=\"sage50ukadoSage50UK\" out=\"toout\" ignoreprefix=\"sage50uk\">" +
"      <rsb:push item=\"toout\"/>" +
"    </rsb:call>" +
"  </rsb:script>" +
"  <rsb:script method=\"POST\">" +
"    <rsb:set attr=\"Action\"   value=\"Post\" />" +
"    <rsb:call op=\"sage50ukadoSage50UK\" out=\"toout\" ignoreprefix=\"sage50uk\">" +
"      <rsb:push item=\"toout\"/>" +
"    </rsb:call>" +
"  </rsb:script>" +
"    <rsb:script method=\"MERGE\">" +
"    <rsb:set attr=\"Action\"   value=\"Put\" />" +
"    <rsb:call op=\"sage50ukadoSage50UK\" out=\"toout\" ignoreprefix=\"sage50uk\">" +
"      <rsb:push item=\"toout\"/>" +
"    </rsb:call>" +
"  </rsb:script>" +
"    <rsb:script method=\"DELETE\">" +
"    <rsb:set attr=\"Action\"   value=\"Delete\" />" +
"    <rsb:call op=\"sage50ukadoSage50UK\" out=\"toout\" ignoreprefix=\"sage50uk\">" +
"      <rsb:push item=\"toout\"/>" +
"    </rsb:call>" +
"  </rsb:script>" +
"  </rsb:script>");
		// Sales-invoice line table, GET only, with Resource salesInvoiceLines. LineNumber is typed
		// integer, while the other line tables here type their line numbers as decimal. Type and
		// Quantity are required. InvoiceNumber maps to reference. It adds a ChargesTotal column
		// alongside the net, discount, tax and gross totals. Include lists commodity and
		// unitOfMeasure.
		scripts.put("SALESINVOICELINEITEMS.RSD",
"<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" +
"  <rsb:info title=\"SalesInvoiceLineItems\" description=\"Query SalesInvoiceLineItems within Sage UK 50 Accounts.\">" +
"    <!-- Column definitions -->" +
"    <attr name=\"SalesInvoiceLineItemUUID\"     xs:type=\"string\"    readonly=\"false\"  key=\"true\"        desc=\"SalesInvoiceLine UUID\"                                    other:xPath=\"$uuid\"  />" +
"    <attr name=\"CommodityUUID\"                xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesInvoiceLine Commodity UUID\"                          other:xPath=\"commodity/$uuid\"        />" +
"    <attr name=\"CommodityProductCode\"         xs:type=\"string\"    readonly=\"true\"   required=\"false\"  desc=\"SalesInvoiceLine Commodity Product Code\"                  other:xPath=\"commodity/reference\"    />" +
"    <attr name=\"CommodityName\"                xs:type=\"string\"    readonly=\"true\"   required=\"false\"  desc=\"SalesInvoiceLine Commodity Name\"                          other:xPath=\"commodity/name\"         />" +
"    <attr name=\"Active\"                       xs:type=\"boolean\"   readonly=\"false\"  required=\"false\"  desc=\"SalesInvoiceLine Active Flag\"  />" +
"    <attr name=\"InvoiceNumber\"                xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesInvoice Reference\"                                   other:xPath=\"reference\" />" +
"    <attr name=\"Reference2\"                   xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesInvoice Reference2\"  />" +
"    <attr name=\"Type\"                         xs:type=\"string\"    readonly=\"false\"  required=\"true\"   desc=\"SalesInvoiceLine Type\"  />" +
"    <attr name=\"LineNumber\"                   xs:type=\"integer\"   readonly=\"false\"  required=\"false\"  desc=\"SalesInvoiceLine Number\"  />" +
"    <attr name=\"Text\"                         xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesInvoiceLine Text\"  />" +
"    <attr name=\"DeliveryDate\"                 xs:type=\"datetime\"  readonly=\"false\"  required=\"false\"  desc=\"SalesInvoiceLine Delivery Date\"  />" +
"    <attr name=\"Quantity\"                     xs:type=\"decimal\"   readonly=\"false\"  required=\"true\"   desc=\"SalesInvoiceLine Quantity\"  />" +
"    <attr name=\"InitialPrice\"                 xs:type=\"decimal\"   readonly=\"false\"  required=\"false\"  desc=\"SalesInvoiceLine Initial Price\"  />" +
"    <attr name=\"InvoiceLineDiscountAmount\"    xs:type=\"decimal\"   readonly=\"false\"  required=\"false\"  desc=\"SalesInvoiceLine Invoice Line Discount Amount\"  />" +
"    <attr name=\"InvoiceLineDiscountPercent\"   xs:type=\"decimal\"   readonly=\"false\"  required=\"false\"  desc=\"SalesInvoiceLine Invoice Line Discount Percent\"  />" +
"    <attr name=\"ActualPrice\"                  xs:type=\"decimal\"   readonly=\"false\"  required=\"false\"  desc=\"SalesInvoiceLine Actual Price\"  />" +
"    <attr name=\"NetTotal\"                     xs:type=\"decimal\"   readonly=\"false\"  required=\"false\"  desc=\"SalesInvoiceLine Net Total\"  />" +
"    <attr name=\"ChargesTotal\"                 xs:type=\"decimal\"   readonly=\"false\"  required=\"false\"  desc=\"SalesInvoiceLine Charges Total\"  />" +
"    <attr name=\"DiscountTotal\"                xs:type=\"decimal\"   readonly=\"false\"  required=\"false\"  desc=\"SalesInvoiceLine Discount Total\"  />" +
"    <attr name=\"TaxTotal\"                     xs:type=\"decimal\"   readonly=\"false\"  required=\"false\"  desc=\"SalesInvoiceLine Tax Total\"  />" +
"    <attr name=\"GrossTotal\"                   xs:type=\"decimal\"   readonly=\"false\"  required=\"false\"  desc=\"SalesInvoiceLine Gross Total\"  />" +
"    <attr name=\"UnitDescription\"              xs:type=\"string\"    readonly=\"true\"   required=\"false\"  desc=\"SalesInvoiceLine UnitOfMeasure Description\"               other:xPath=\"unitOfMeasure/description\"   other:colPrefix=\"Unit\" />" +
"    " +
"    <input name=\"rows@next\"                   xs:type=\"string\"    readonly=\"true\"   required=\"false\"  desc=\"An input used internally to determine whether to get the next page of results.\" />" +
"  </rsb:info>" +
"  <!-- Important table information -->" +
"  <rsb:set attr=\"Resource\"       value=\"salesInvoiceLines\"/>" +
"  <rsb:set attr=\"Include\"        value=\"commodity,unitOfMeasure\"/>" +
"  <!-- Operation definitions -->" +
"  <rsb:script method=\"GET\">" +
"    <rsb:set attr=\"Action\"   value=\"Get\" />" +
"    <rsb:call op=\"sage50ukadoSage50UK\" out=\"toout\" ignoreprefix=\"sage50uk\">" +
"      <rsb:push item=\"toout\"/>" +
"    </rsb:call>" +
"  </rsb:script>" +
"</rsb:script>");
		// Sales-invoice table, with all four methods. InvoiceNumber maps to reference,
		// SalesOrderNumber to reference2 and CustomerOrderNumber to customerReference.
		// ItemsAggregate maps to salesInvoiceLines/salesInvoiceLine, with AggregateColumns and
		// ChildTables naming it and the invoice line table. The two address groups read
		// postalAddresses [0] and [1]. Include lists postalAddresses, tradingAccount and
		// buyerContact only. LineCount and the totals are readonly, and PaymentDue is a datetime
		// column.
		scripts.put("SALESINVOICES.RSD",
"<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" +
"  <rsb:info title=\"SalesInvoices\" description=\"Query SalesInvoices within Sage UK 50 Accounts.\">" +
"    <!-- Column definitions -->" +
"    <attr name=\"SalesInvoiceUUID\"                               xs:type=\"string\"    readonly=\"true\"   key=\"true\"        desc=\"SalesInvoice UUID\"                      other:xPath=\"$uuid\"  />" +
"    <attr name=\"TradingAccountUUID\"                             xs:type=\"string\"    readonly=\"false\"  required=\"true\"   desc=\"SalesOrder Trading Account UUID\"        other:xPath=\"tradingAccount/$uuid\"    other:colPrefix=\"TradingAccount\"   other:requiredIfPresent=\"Post\" />" +
"    <attr name=\"ContactUUID\"                                    xs:type=\"string\"    readonly=\"true\"   required=\"false\"  desc=\"SalesOrder Buyer Contact UUID\"          other:xPath=\"buyerContact/$uuid\"      other:colPrefix=\"Contact\"           />" +
"    <attr name=\"Active\"                                         xs:type=\"boolean\"   readonly=\"false\"  required=\"false\"  desc=\"SalesInvoice Active Flag\"  />" +
"    <attr name=\"InvoiceNumber\"                                  xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesInvoice Reference\"                 other:xPath=\"reference\" />" +
"    <attr name=\"SalesOrderNumber\"                               xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesInvoice Reference2\"                other:xPath=\"reference2\" />" +
"    <attr name=\"Status\"                                         xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesInvoice Status\"  />" +
"    <attr name=\"Type\"                                           xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesInvoice Type\"  />" +
"    <attr name=\"CustomerOrderNumber\"                            xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesInvoice Customer Reference\"        other:xPath=\"customerReference\" />" +
"    <attr name=\"Date\"                                           xs:type=\"datetime\"  readonly=\"false\"  required=\"false\"  desc=\"SalesInvoice Date\"  />" +
"    <attr name=\"TaxDate\"                                        xs:type=\"datetime\"  readonly=\"false\"  required=\"false\"  desc=\"SalesInvoice Tax Date\"  />" +
"    <attr name=\"CarrierNetPrice\"                                xs:type=\"decimal\"   readonly=\"false\"  required=\"false\"  desc=\"SalesInvoice Carrier Net Price\"  />" +
"    <attr name=\"CarrierTaxPrice\"                                xs:type=\"decimal\"   readonly=\"false\"  required=\"false\"  desc=\"SalesInvoice Carrier Tax Price\"  />" +
"    <attr name=\"CarrierTotalPrice\"                              xs:type=\"decimal\"   readonly=\"false\"  required=\"false\"  desc=\"SalesInvoice Carrier Gross Price\"  />" +
"    <attr name=\"Currency\"                                       xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesInvoice Currency\"  />" +
"    <attr name=\"OCCurrencyExchangeRate\"                         xs:type=\"decimal\"   readonly=\"false\"  required=\"false\"  desc=\"SalesInvoice Operating Company Currency Exchange Rate\"               other:xPath=\"operatingCompanyCurrencyExchangeRate\"  />" +
"    <attr name=\"OCCurrencyExchangeRateOperator\"                 xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesInvoice Operating Company Currency Exchange Rate Operator\"      other:xPath=\"operatingCompanyCurrencyExchangeRateOperator\" />" +
"    <attr name=\"LineCount\"                                      xs:type=\"decimal\"   readonly=\"true\"   required=\"false\"  desc=\"SalesInvoice Line Count\"  />" +
"    <attr name=\"SettlementDiscountAmount\"                       xs:type=\"decimal\"   readonly=\"false\"  required=\"false\"  desc=\"SalesInvoice Settlement Discount Amount\"  />" +
"    <attr name=\"SettlementDiscountPercent\"                      xs:type=\"decimal\"   readonly=\"false\"  required=\"false\"  desc=\"SalesInvoice Settlement Discount Percent\"  />" +
"    <attr name=\"SettlementDiscountIncludedInTotal\"              xs:type=\"boolean\"   readonly=\"false\"  required=\"false\"  desc=\"SalesInvoice Settlement Discount Included In Total\"  />" +
"    <attr name=\"InvoiceDiscountAmount\"                          xs:type=\"decimal\"   readonly=\"false\"  required=\"false\"  desc=\"SalesInvoice Invoice Discount Amount\"  />" +
"    <attr name=\"InvoiceDiscountPercent\"                         xs:type=\"decimal\"   readonly=\"false\"  required=\"false\"  desc=\"SalesInvoice Invoice Discount Percent\"  />" +
"    <attr name=\"NetTotal\"                                       xs:type=\"decimal\"   readonly=\"true\"   required=\"false\"  desc=\"SalesInvoice Net Total\"  />" +
"    <attr name=\"TaxTotal\"                                       xs:type=\"decimal\"   readonly=\"true\"   required=\"false\"  desc=\"SalesInvoice Tax Total\"  />" +
"    <attr name=\"GrossTotal\"                                     xs:type=\"decimal\"   readonly=\"true\"   required=\"false\"  desc=\"SalesInvoice Gross Total\"  />" +
"    <attr name=\"Text1\"                                          xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesInvoice Text1\"  />" +
"    <attr name=\"Text2\"                                          xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesInvoice Text2\"  />" +
"    <attr name=\"User\"                                           xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesInvoice User\"  />" +
"    <attr name=\"PaymentDue\"                                     xs:type=\"datetime\"  readonly=\"false\"  required=\"false\"  desc=\"SalesInvoice Payment Due\"  />" +
"    <attr name=\"ItemsAggregate\"                                 xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"An aggregate of the line item data, which can be used for adding a purchase order and its line items.\"  other:xPath=\"salesInvoiceLines/salesInvoiceLine\" />" +
"                  " +
"    <attr name=\"PostalAddress1UUID\"                             xs:type=\"string\"    readonly=\"true\"   required=\"false\"  desc=\"SalesOrder PostalAddress UUID\"                                       other:xPath=\"postalAddresses/$resources[0]/$uuid\"              other:colPrefix=\"PostalAddress1\"  other:requiredIfPresent=\"Put\" />" +
"    <attr name=\"PostalAddress1Active\"                           xs:type=\"boolean\"   readonly=\"false\"  required=\"false\"  desc=\"SalesOrder PostalAddress Active Flag\"                                other:xPath=\"postalAddresses/$resources[0]/active\"             other:colPrefix=\"PostalAddress1\"  />" +
"    <attr name=\"PostalAddress1Reference\"                        xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesOrder PostalAddress Reference\"                                  other:xPath=\"postalAddresses/$resources[0]/reference\"          other:colPrefix=\"PostalAddress1\"  />" +
"    <attr name=\"PostalAddress1Name\"                             xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesOrder PostalAddress Name\"                                       other:xPath=\"postalAddresses/$resources[0]/name\"               other:colPrefix=\"PostalAddress1\"  />" +
"    <attr name=\"PostalAddress1Description\"                      xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesOrder PostalAddress Description\"                                other:xPath=\"postalAddresses/$resources[0]/description\"        other:colPrefix=\"PostalAddress1\"  />" +
"    <attr name=\"PostalAddress1Address1\"                         xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesOrder PostalAddress Address 1\"                                  other:xPath=\"postalAddresses/$resources[0]/address1\"           other:colPrefix=\"PostalAddress1\"  />" +
"    <attr name=\"PostalAddress1Address2\"                         xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesOrder PostalAddress Address 2\"                                  other:xPath=\"postalAddresses/$resources[0]/address2\"           other:colPrefix=\"PostalAddress1\"  />" +
"    <attr name=\"PostalAddress1Address3\"                         xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesOrder PostalAddress Address 3\"                                  other:xPath=\"postalAddresses/$resources[0]/address3\"           other:colPrefix=\"PostalAddress1\"  />" +
"    <attr name=\"PostalAddress1Address4\"                         xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesOrder PostalAddress Address 4\"                                  other:xPath=\"postalAddresses/$resources[0]/address4\"           other:colPrefix=\"PostalAddress1\"  />" +
"    <attr name=\"PostalAddress1TownCity\"                         xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesOrder PostalAddress TownCity\"                                   other:xPath=\"postalAddresses/$resources[0]/townCity\"           other:colPrefix=\"PostalAddress1\"  />" +
"    <attr name=\"PostalAddress1County\"                           xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesOrder PostalAddress County\"                                     other:xPath=\"postalAddresses/$resources[0]/county\"             other:colPrefix=\"PostalAddress1\"  />" +
"    <attr name=\"PostalAddress1StateRegion\"                      xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesOrder PostalAddress StateRegion\"                                other:xPath=\"postalAddresses/$resources[0]/stateRegion\"        other:colPrefix=\"PostalAddress1\"  />" +
"    <attr name=\"PostalAddress1ZipPostCode\"                      xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesOrder PostalAddress ZipPost Code\"                               other:xPath=\"postalAddresses/$resources[0]/zipPostCode\"        other:colPrefix=\"PostalAddress1\"  />" +
"    <attr name=\"PostalAddress1Country\"                          xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesOrder PostalAddress Country\"                                    other:xPath=\"postalAddresses/$resources[0]/country\"            other:colPrefix=\"PostalAddress1\"  />" +
"    <attr name=\"PostalAddress1PrimacyIndicator\"                 xs:type=\"boolean\"   readonly=\"false\"  required=\"false\"  desc=\"SalesOrder PostalAddress Primacy Indicator\"                          other:xPath=\"postalAddresses/$resources[0]/primacyIndicator\"   other:colPrefix=\"PostalAddress1\"  />" +
"    <attr name=\"PostalAddress1Type\"                             xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesOrder PostalAddress Type. Sample values: Billing, Shipping.\"    other:xPath=\"postalAddresses/$resources[0]/type\"               other:colPrefix=\"PostalAddress1\"  />" +
"    " +
"    <attr name=\"PostalAddress2UUID\"                             xs:type=\"string\"    readonly=\"true\"   required=\"false\"  desc=\"SalesOrder PostalAddress UUID\"                                       other:xPath=\"postalAddresses/$resources[1]/$uuid\"              other:colPrefix=\"PostalAddress2\"  other:requiredIfPresent=\"Put\" />" +
"    <attr name=\"PostalAddress2Active\"                           xs:type=\"boolean\"   readonly=\"false\"  required=\"false\"  desc=\"SalesOrder PostalAddress Active Flag\"                                other:xPath=\"postalAddresses/$resources[1]/active\"             other:colPrefix=\"PostalAddress2\"  />" +
"    <attr name=\"PostalAddress2Reference\"                        xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesOrder PostalAddress Reference\"                                  other:xPath=\"postalAddresses/$resources[1]/reference\"          other:colPrefix=\"PostalAddress2\"  />" +
"    <attr name=\"PostalAddress2Name\"                             xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesOrder PostalAddress Name\"                                       other:xPath=\"postalAddresses/$resources[1]/name\"               other:colPrefix=\"PostalAddress2\"  />" +
"    <attr name=\"PostalAddress2Description\"                      xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesOrder PostalAddress Description\"                                other:xPath=\"postalAddresses/$resources[1]/description\"        other:colPrefix=\"PostalAddress2\"  />" +
"    <attr name=\"PostalAddress2Address1\"                         xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesOrder PostalAddress Address 1\"                                  other:xPath=\"postalAddresses/$resources[1]/address1\"           other:colPrefix=\"PostalAddress2\"  />" +
"    <attr name=\"PostalAddress2Address2\"                         xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesOrder PostalAddress Address 2\"                                  other:xPath=\"postalAddresses/$resources[1]/address2\"           other:colPrefix=\"PostalAddress2\"  />" +
"    <attr name=\"PostalAddress2Address3\"                         xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesOrder PostalAddress Address 3\"                                  other:xPath=\"postalAddresses/$resources[1]/address3\"           other:colPrefix=\"PostalAddress2\"  />" +
"    <attr name=\"PostalAddress2Address4\"                         xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesOrder PostalAddress Address 4\"                                  other:xPath=\"postalAddresses/$resources[1]/address4\"           other:colPrefix=\"PostalAddress2\"  />" +
"    <attr name=\"PostalAddress2TownCity\"                         xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesOrder PostalAddress TownCity\"                                   other:xPath=\"postalAddresses/$resources[1]/townCity\"           other:colPrefix=\"PostalAddress2\"  />" +
"    <attr name=\"PostalAddress2County\"                           xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesOrder PostalAddress County\"                                     other:xPath=\"postalAddresses/$resources[1]/county\"             other:colPrefix=\"PostalAddress2\"  />" +
"    <attr name=\"PostalAddress2StateRegion\"                      xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesOrder PostalAddress StateRegion\"                                other:xPath=\"postalAddresses/$resources[1]/stateRegion\"        other:colPrefix=\"PostalAddress2\"  />" +
"    <attr name=\"PostalAddress2ZipPostCode\"                      xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesOrder PostalAddress ZipPost Code\"                               other:xPath=\"postalAddresses/$resources[1]/zipPostCode\"        other:colPrefix=\"PostalAddress2\"  />" +
"    <attr name=\"PostalAddress2Country\"                          xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesOrder PostalAddress Country\"                                    other:xPath=\"postalAddresses/$resources[1]/country\"            other:colPrefix=\"PostalAddress2\"  />" +
"    <attr name=\"PostalAddress2PrimacyIndicator\"                 xs:type=\"boolean\"   readonly=\"false\"  required=\"false\"  desc=\"SalesOrder PostalAddress Primacy Indicator\"                          other:xPath=\"postalAddresses/$resources[1]/primacyIndicator\"   other:colPrefix=\"PostalAddress2\"  />" +
"    <attr name=\"PostalAddress2Type\"                             xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesOrder PostalAddress Type. Sample values: Billing, Shipping.\"    other:xPath=\"postalAddresses/$resources[1]/type\"               other:colPrefix=\"PostalAddress2\"  />" +
"    " +
"    <input name=\"rows@next\"                                     xs:type=\"string\"    readonly=\"true\"   required=\"false\"  desc=\"An input used internally to determine whether to get the next page of results.\" />" +
"  </rsb:info>" +
"  <!-- Important table information -->" +
"  <rsb:set attr=\"Resource\"          value=\"salesInvoices\"/>" +
"  <rsb:set attr=\"Include\"           value=\"postalAddresses,tradingAccount,buyerContact\"/>" +
"  <rsb:set attr=\"AggregateColumns\"  value=\"ItemsAggregate\"/>" +
"  <rsb:set attr=\"ChildTables\"       value=\"SalesInvoiceLineItems\"/>" +
"    <!-- Operation definitions -->" +
"  <rsb:script method=\"GET\">" +
"    <rsb:set attr=\"Action\"   value=\"Get\" />" +
"    <rsb:call op=\"sage50ukadoSage50UK\" out=\"toout\" ignoreprefix=\"sage50uk\">" +
"      <rsb:push item=\"toout\"/>" +
"    </rsb:call>" +
"  </rsb:script>" +
"    <rsb:script method=\"POST\">" +
"    <rsb:set attr=\"Action\"   value=\"Post\" />" +
"    <rsb:call op=\"sage50ukadoSage50UK\" out=\"toout\" ignoreprefix=\"sage50uk\">" +
"      <rsb:push item=\"toout\"/>" +
"    </rsb:call>" +
"  </rsb:script>" +
"    <rsb:script method=\"MERGE\">" +
"    <rsb:set attr=\"Action\"   value=\"Put\" />" +
"    <rsb:call op=\"sage50ukadoSage50UK\" out=\"toout\" ignoreprefix=\"sage50uk\">" +
"      <rsb:push item=\"toout\"/>" +
"    </rsb:call>" +
"  </rsb:script>" +
"    <rsb:script method=\"DELETE\">" +
"    <rsb:set attr=\"Action\"   value=\"Delete\" />" +
"    <rsb:call op=\"sage50ukadoSage50UK\" out=\"toout\" ignoreprefix=\"sage50uk\">" +
"      <rsb:push item=\"toout\"/>" +
"    </rsb:call>" +
"  </rsb:script>" +
"</rsb:script>");
		// Sales-order delivery table, GET only. SalesOrderUUID and TradingAccountUUID are required
		// and read salesOrder/$uuid and tradingAccount/$uuid. SalesOrderNumber maps to reference
		// and TradingAccountReference to reference2. The customer exchange-rate columns read paths
		// that start with a capital C, unlike the camel-case paths elsewhere, so they must match
		// the remote field names exactly as written. The address columns read one postalAddress
		// object.
		scripts.put("SALESORDERDELIVERIES.RSD",
"<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" +
"  <rsb:info title=\"SalesOrderDeliveries\" description=\"Query SalesOrderDeliveries within Sage UK 50 Accounts.\">" +
"    <!-- Column definitions -->" +
"    <attr name=\"SODeliveryUUID\"                             xs:type=\"string\"    readonly=\"true\"   key=\"true\"        desc=\"SalesOrderDelivery UUID\"                        other:xPath=\"$uuid\"  />" +
"    <attr name=\"SalesOrderUUID\"                             xs:type=\"string\"    readonly=\"false\"  required=\"true\"   desc=\"SalesOrderDelivery SalesOrder UUID\"             other:xPath=\"salesOrder/$uuid\"        other:colPrefix=\"SalesOrder\"   />" +
"    <attr name=\"TradingAccountUUID\"                         xs:type=\"string\"    readonly=\"false\"  required=\"true\"   desc=\"SalesOrderDelivery Trading Account UUID\"        other:xPath=\"tradingAccount/$uuid\"    other:colPrefix=\"TradingAccount\"   />" +
"    <attr name=\"Active\"                                     xs:type=\"boolean\"   readonly=\"false\"  required=\"false\"  desc=\"SalesOrderDelivery Active Flag\"  />" +
"    <attr name=\"SalesOrderNumber\"                           xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesOrderDelivery Reference\"                   other:xPath=\"reference\" />" +
"    <attr name=\"TradingAccountReference\"                    xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesOrderDelivery Reference2\"                  other:xPath=\"reference2\" />" +
"    <attr name=\"CustomerReference\"                          xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesOrderDelivery Customer reference\"  />" +
"    <attr name=\"CarrierReference\"                           xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesOrderDelivery Carrier reference\"  />" +
"    <attr name=\"Currency\"                                   xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesOrderDelivery Currency\"  />" +
"    <attr name=\"OCCurrency\"                                 xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesOrderDelivery Operating Company Currency\"                               other:xPath=\"operatingCompanyCurrency\"  />" +
"    <attr name=\"CustomerCurrencyExchangeRate\"               xs:type=\"decimal\"   readonly=\"false\"  required=\"false\"  desc=\"SalesOrderDelivery Customer Trading Account Currency Exchange Rate\"          other:xPath=\"CustomerTradingAccountCurrencyExchangeRate\"  />" +
"    <attr name=\"CustomerCurrencyExchangeRateOperator\"       xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesOrderDelivery Customer Trading Account Currency Exchange Rate Operator\" other:xPath=\"CustomerTradingAccountCurrencyExchangeRateOperator\"  />" +
"    <attr name=\"RequestedDeliveryDate\"                      xs:type=\"datetime\"  readonly=\"false\"  required=\"false\"  desc=\"SalesOrderDelivery Requested Delivery Date\"  />" +
"    <attr name=\"ActualDeliveryDate\"                         xs:type=\"datetime\"  readonly=\"false\"  required=\"false\"  desc=\"SalesOrderDelivery Actual Delivery Date\"  />" +
"    <attr name=\"LineCount\"                                  xs:type=\"decimal\"   readonly=\"false\"  required=\"false\"  desc=\"SalesOrderDelivery Line Count\"  />" +
"          " +
"    <attr name=\"PostalAddressUUID\"                          xs:type=\"string\"    readonly=\"true\"   required=\"false\"  desc=\"SalesOrderDelivery PostalAddress UUID\"                                       other:xPath=\"postalAddress/$uuid\"              other:colPrefix=\"PostalAddress\"  />" +
"    <attr name=\"PostalAddressActive\"                        xs:type=\"boolean\"   readonly=\"false\"  required=\"false\"  desc=\"SalesOrderDelivery PostalAddress Active Flag\"                                other:xPath=\"postalAddress/active\"             other:colPrefix=\"PostalAddress\"  />" +
"    <attr name=\"PostalAddressReference\"                     xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesOrderDelivery PostalAddress Reference\"                                  other:xPath=\"postalAddress/reference\"          other:colPrefix=\"PostalAddress\"  />" +
"    <attr name=\"PostalAddressName\"                          xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesOrderDelivery PostalAddress Name\"                                       other:xPath=\"postalAddress/name\"               other:colPrefix=\"PostalAddress\"  />" +
"    <attr name=\"PostalAddressDescription\"                   xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesOrderDelivery PostalAddress Description\"                                other:xPath=\"postalAddress/description\"        other:colPrefix=\"PostalAddress\"  />" +
"    <attr name=\"PostalAddressAddress1\"                      xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesOrderDelivery PostalAddress Address 1\"                                  other:xPath=\"postalAddress/address1\"           other:colPrefix=\"PostalAddress\"  />" +
"    <attr name=\"PostalAddressAddress2\"                      xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesOrderDelivery PostalAddress Address 2\"                                  other:xPath=\"postalAddress/address2\"           other:colPrefix=\"PostalAddress\"  />" +
"    <attr name=\"PostalAddressAddress3\"                      xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesOrderDelivery PostalAddress Address 3\"                                  other:xPath=\"postalAddress/address3\"           other:colPrefix=\"PostalAddress\"  />" +
"    <attr name=\"PostalAddressAddress4\"                      xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesOrderDelivery PostalAddress Address 4\"                                  other:xPath=\"postalAddress/address4\"           other:colPrefix=\"PostalAddress\"  />" +
"    <attr name=\"PostalAddressTownCity\"                      xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesOrderDelivery PostalAddress TownCity\"                                   other:xPath=\"postalAddress/townCity\"           other:colPrefix=\"PostalAddress\"  />" +
"    <attr name=\"PostalAddressCounty\"                        xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesOrderDelivery PostalAddress County\"                                     other:xPath=\"postalAddress/county\"             other:colPrefix=\"PostalAddress\"  />" +
"    <attr name=\"PostalAddressStateRegion\"                   xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesOrderDelivery PostalAddress StateRegion\"                                other:xPath=\"postalAddress/stateRegion\"        other:colPrefix=\"PostalAddress\"  />" +
"    <attr name=\"PostalAddressZipPostCode\"                   xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesOrderDelivery PostalAddress ZipPost Code\"                               other:xPath=\"postalAddress/zipPostCode\"        other:colPrefix=\"PostalAddress\"  />" +
"    <attr name=\"PostalAddressCountry\"                       xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesOrderDelivery PostalAddress Country\"                                    other:xPath=\"postalAddress/country\"            other:colPrefix=\"PostalAddress\"  />" +
"    <attr name=\"PostalAddressPrimacyIndicator\"              xs:type=\"boolean\"   readonly=\"false\"  required=\"false\"  desc=\"SalesOrderDelivery PostalAddress Primacy Indicator\"                          other:xPath=\"postalAddress/primacyIndicator\"   other:colPrefix=\"PostalAddress\"  />" +
"    <attr name=\"PostalAddressType\"                          xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesOrderDelivery PostalAddress Type. Sample values: Billing, Shipping.\"    other:xPath=\"postalAddress/type\"               other:colPrefix=\"PostalAddress\"  />" +
"    <input name=\"rows@next\"                                 xs:type=\"string\"    readonly=\"true\"   required=\"false\"  desc=\"An input used internally to determine whether to get the next page of results.\" />" +
"  </rsb:info>" +
"  <!-- Important table information -->" +
"  <rsb:set attr=\"Resource\"       value=\"salesOrderDeliveries\"/>" +
"  <rsb:set attr=\"Include\"        value=\"tradingAccount,postalAddress,salesOrder\"/>" +
"  <!-- Operation definitions -->" +
"  <rsb:script method=\"GET\">" +
"    <rsb:set attr=\"Action\"   value=\"Get\" />" +
"    <rsb:call op=\"sage50ukadoSage50UK\" out=\"toout\" ignoreprefix=\"sage50uk\">" +
"      <rsb:push item=\"toout\"/>" +
"    </rsb:call>" +
"  </rsb:script>" +
"</rsb:script>");
		// Sales-order delivery line table, GET only. SalesOrderNumber is readonly and reads
		// salesOrderDelivery/reference, which is why Include adds salesOrderDelivery next to
		// commodity and unitOfMeasure. GoodsDespatchedNumber maps to reference and LineNumber to
		// number. Requested and delivered quantity and date are kept as separate columns.
		scripts.put("SALESORDERDELIVERYLINEITEMS.RSD",
"<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" +
"  <rsb:info title=\"SalesOrderDeliveryLineItems\" description=\"Query SalesOrderDeliveryLineItems within Sage UK 50 Accounts.\">" +
"    <!-- Column definitions -->" +
"    <attr name=\"SODeliveryLineItemUUID\"       xs:type=\"string\"    readonly=\"true\"   key=\"true\"        desc=\"SalesOrderDeliveryLine UUID\"                          other:xPath=\"$uuid\"  />" +
"    <attr name=\"CommodityUUID\"                xs:type=\"string\"    readonly=\"true\"   required=\"false\"  desc=\"SalesOrderDeliveryLine Commodity UUID\"                other:xPath=\"commodity/$uuid\"        />" +
"    <attr name=\"CommodityProductCode\"         xs:type=\"string\"    readonly=\"true\"   required=\"false\"  desc=\"SalesOrderDeliveryLine Commodity Product Code\"        other:xPath=\"commodity/reference\"    />" +
"    <attr name=\"CommodityName\"                xs:type=\"string\"    readonly=\"true\"   required=\"false\"  desc=\"SalesOrderDeliveryLine Commodity Name\"                other:xPath=\"commodity/name\"         />" +
"    <attr name=\"SalesOrderNumber\"             xs:type=\"string\"    readonly=\"true\"   required=\"false\"  desc=\"SalesOrderDeliveryLine Sales Order Number\"            other:xPath=\"salesOrderDelivery/reference\"         />" +
"    <attr name=\"Active\"                       xs:type=\"boolean\"   readonly=\"false\"  required=\"false\"  desc=\"SalesOrderDeliveryLine Active Flag\"  />" +
"    <attr name=\"GoodsDespatchedNumber\"        xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesOrderDeliveryLine Reference\"                     other:xPath=\"reference\"  />" +
"    <attr name=\"Reference2\"                   xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesOrderDeliveryLine Reference2\"  />" +
"    <attr name=\"LineNumber\"                   xs:type=\"decimal\"   readonly=\"false\"  required=\"false\"  desc=\"SalesOrderDeliveryLine Number\"                        other:xPath=\"number\" />" +
"    <attr name=\"Text\"                         xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesOrderDeliveryLine Text\"  />" +
"    <attr name=\"RequestedDeliveryDate\"        xs:type=\"datetime\"  readonly=\"false\"  required=\"false\"  desc=\"SalesOrderDeliveryLine Requested Delivery Date\"  />" +
"    <attr name=\"ActualDeliveryDate\"           xs:type=\"datetime\"  readonly=\"false\"  required=\"false\"  desc=\"SalesOrderDeliveryLine Actual Delivery Date\"  />" +
"    <attr name=\"RequestedQuantity\"            xs:type=\"decimal\"   readonly=\"false\"  required=\"false\"  desc=\"SalesOrderDeliveryLine Requested Quantity\"  />" +
"    <attr name=\"DeliveredQuantity\"            xs:type=\"decimal\"   readonly=\"false\"  required=\"false\"  desc=\"SalesOrderDeliveryLine Delivered Quantity\"  />" +
"    <attr name=\"UnitDescription\"              xs:type=\"string\"    readonly=\"true\"   required=\"false\"  desc=\"SalesOrderDeliveryLine UnitOfMeasure Description\"     other:xPath=\"unitOfMeasure/description\"   other:colPrefix=\"Unit\" />" +
"    " +
"    <input name=\"rows@next\"                   xs:type=\"string\"    readonly=\"true\"   required=\"false\"  desc=\"An input used internally to determine whether to get the next page of results.\" />" +
"  </rsb:info>" +
"  <!-- Important table information -->" +
"  <rsb:set attr=\"Resource\"       value=\"salesOrderDeliveryLines\"/>" +
"  <rsb:set attr=\"Include\"        value=\"commodity,unitOfMeasure,salesOrderDelivery\"/>" +
"  <!-- Operation definitions -->" +
"  <rsb:script method=\"GET\">" +
"    <rsb:set attr=\"Action\"   value=\"Get\" />" +
"    <rsb:call op=\"sage50ukadoSage50UK\" out=\"toout\" ignoreprefix=\"sage50uk\">" +
"      <rsb:push item=\"toout\"/>" +
"    </rsb:call>" +
"  </rsb:script>" +
"</rsb:script>");
		// Sales-order line table, GET only, with Resource salesOrderLines. Type and Quantity are
		// required. SalesOrderNumber maps to reference, LineNumber to number and Description to
		// text. The key column and CommodityUUID have readonly="false", while the commodity code
		// and name stay readonly. The order line discount appears both as an amount and as a
		// percent.
		scripts.put("SALESORDERLINEITEMS.RSD",
"<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" +
"  <rsb:info title=\"SalesOrderLineItems\" description=\"Query SalesOrderLineItems within Sage UK 50 Accounts.\">" +
"    <!-- Column definitions -->" +
"    <attr name=\"SalesOrderLineItemUUID\"       xs:type=\"string\"    readonly=\"false\"  key=\"true\"        desc=\"SalesOrderLine UUID\"                                      other:xPath=\"$uuid\"  />" +
"    <attr name=\"CommodityUUID\"                xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesOrderLine Commodity UUID\"                            other:xPath=\"commodity/$uuid\"        />" +
"    <attr name=\"CommodityProductCode\"         xs:type=\"string\"    readonly=\"true\"   required=\"false\"  desc=\"SalesOrderLine Commodity Product Code\"                    other:xPath=\"commodity/reference\"    />" +
"    <attr name=\"CommodityName\"                xs:type=\"string\"    readonly=\"true\"   required=\"false\"  desc=\"SalesOrderLine Commodity Name\"                            other:xPath=\"commodity/name\"         />" +
"    <attr name=\"Active\"                       xs:type=\"boolean\"   readonly=\"false\"  required=\"false\"  desc=\"SalesOrderLine Active Flag\"  />" +
"                  " +
"    <attr name=\"SalesOrderNumber\"             xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesOrderLine Reference\"                                 other:xPath=\"reference\"/>" +
"    <attr name=\"Reference2\"                   xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesOrderLine Reference2\"  />" +
"                  " +
"    <attr name=\"LineNumber\"                   xs:type=\"decimal\"   readonly=\"false\"  required=\"false\"  desc=\"SalesOrderLine Number\"                                    other:xPath=\"number\" />" +
"                  " +
"    <attr name=\"Type\"                         xs:type=\"string\"    readonly=\"false\"  required=\"true\"   desc=\"SalesOrderLine Type\"  />" +
"                  " +
"    <attr name=\"Description\"                  xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesOrderLine Text\"                                      other:xPath=\"text\" />" +
"    <attr name=\"DueDate\"                      xs:type=\"datetime\"  readonly=\"false\"  required=\"false\"  desc=\"SalesOrderLine Due Date\"  />" +
"    <attr name=\"CarrierReference\"             xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesOrderLine Carrier reference\"  />" +
"    <attr name=\"Quantity\"                     xs:type=\"decimal\"   readonly=\"false\"  required=\"true\"   desc=\"SalesOrderLine Quantity\"  />" +
"    <attr name=\"InitialPrice\"                 xs:type=\"decimal\"   readonly=\"false\"  required=\"false\"  desc=\"SalesOrderLine Initial Price\"  />" +
"    <attr name=\"OrderLineDiscountAmount\"      xs:type=\"decimal\"   readonly=\"false\"  required=\"false\"  desc=\"SalesOrderLine Order Line Discount Amount\"  />" +
"    <attr name=\"OrderLineDiscountPercent\"     xs:type=\"decimal\"   readonly=\"false\"  required=\"false\"  desc=\"SalesOrderLine Order Line Discount Perecent\"  />" +
"    <attr name=\"ActualPrice\"                  xs:type=\"decimal\"   readonly=\"false\"  required=\"false\"  desc=\"SalesOrderLine Actual Price\"  />" +
"    <attr name=\"NetTotal\"                     xs:type=\"decimal\"   readonly=\"false\"  required=\"false\"  desc=\"SalesOrderLine Net Total\"  />" +
"    <attr name=\"DiscountTotal\"                xs:type=\"decimal\"   readonly=\"false\"  required=\"false\"  desc=\"SalesOrderLine Discount Total\"  />" +
"    <attr name=\"TaxTotal\"                     xs:type=\"decimal\"   readonly=\"false\"  required=\"false\"  desc=\"SalesOrderLine Tax Total\"  />" +
"    <attr name=\"GrossTotal\"                   xs:type=\"decimal\"   readonly=\"false\"  required=\"false\"  desc=\"SalesOrderLine Gross Total\"  />" +
"    <attr name=\"UnitDescription\"              xs:type=\"string\"    readonly=\"true\"   required=\"false\"  desc=\"SalesOrderLine UnitOfMeasure Description\"                 other:xPath=\"unitOfMeasure/description\"   other:colPrefix=\"Unit\" />" +
"    <input name=\"rows@next\"                   xs:type=\"string\"    readonly=\"true\"   required=\"false\"  desc=\"An input used internally to determine whether to get the next page of results.\" />" +
"  </rsb:info>" +
"  <!-- Important table information -->" +
"  <rsb:set attr=\"Resource\"       value=\"salesOrderLines\"/>" +
"  <rsb:set attr=\"Include\"        value=\"commodity,unitOfMeasure\"/>" +
"  <!-- Operation definitions -->" +
"  <rsb:script method=\"GET\">" +
"    <rsb:set attr=\"Action\"   value=\"Get\" />" +
"    <rsb:call op=\"sage50ukadoSage50UK\" out=\"toout\" ignoreprefix=\"sage50uk\">" +
"      <rsb:push item=\"toout\"/>" +
"    </rsb:call>" +
"  </rsb:script>" +
"</rsb:script>");
		// Sales-order table, with all four methods. TradingAccountUUID is required and also
		// requiredIfPresent for Post, and ContactUUID reads buyerContact/$uuid. SalesOrderNumber
		// maps to reference and InvoiceNumber to reference2. Separate allocation, delivery and
		// invoice status columns are kept. ItemsAggregate maps to salesOrderLines/salesOrderLine,
		// with AggregateColumns and ChildTables naming it and the sales order line table. Two
		// address groups read postalAddresses [0] and [1]. Include covers postalAddresses,
		// tradingAccount, buyerContact and salesOrderLines.
		scripts.put("SALESORDERS.RSD",
"<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" +
"  <rsb:info title=\"SalesOrders\" description=\"Create, Update, Delete, and Query SalesOrders within Sage UK 50 Accounts.\">" +
"    <!-- Column definitions -->" +
"    <attr name=\"SalesOrderUUID\"                                 xs:type=\"string\"    readonly=\"true\"   key=\"true\"        desc=\"SalesOrder UUID\"                        other:xPath=\"$uuid\"  />" +
"    <attr name=\"TradingAccountUUID\"                             xs:type=\"string\"    readonly=\"false\"  required=\"true\"   desc=\"SalesOrder Trading Account UUID\"        other:xPath=\"tradingAccount/$uuid\"    other:colPrefix=\"TradingAccount\"   other:requiredIfPresent=\"Post\" />" +
"    <attr name=\"ContactUUID\"                                    xs:type=\"string\"    readonly=\"true\"   required=\"false\"  desc=\"SalesOrder Buyer Contact UUID\"          other:xPath=\"buyerContact/$uuid\"      other:colPrefix=\"Contact\"           />" +
"    <attr name=\"Active\"                                         xs:type=\"boolean\"   readonly=\"false\"  required=\"false\"  desc=\"SalesOrder Active Flag\"  />" +
"    <attr name=\"SalesOrderNumber\"                               xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesOrder Reference\"                   other:xPath=\"reference\" />" +
"    <attr name=\"InvoiceNumber\"                                  xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesOrder Invoice Reference\"           other:xPath=\"reference2\" />" +
"    <attr name=\"AllocationStatus\"                               xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesOrder Allocation Status\"  />" +
"    <attr name=\"DeliveryStatus\"                                 xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesOrder Delivery Status\"  />" +
"    <attr name=\"InvoiceStatus\"                                  xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesOrder Invoice Status\"  />" +
"    <attr name=\"CustomerReference\"                              xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesOrder Customer reference\"  />" +
"    <attr name=\"Type\"                                           xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesOrder Type\"  />" +
"    <attr name=\"CopyFlag\"                                       xs:type=\"boolean\"   readonly=\"false\"  required=\"false\"  desc=\"SalesOrder Copy Flag\"  />" +
"    <attr name=\"DueDate\"                                        xs:type=\"datetime\"  readonly=\"false\"  required=\"false\"  desc=\"SalesOrder Due Date\"  />" +
"    <attr name=\"CarrierNetPrice\"                                xs:type=\"decimal\"   readonly=\"false\"  required=\"false\"  desc=\"SalesOrder Carrier Net Price\"  />" +
"    <attr name=\"CarrierTaxPrice\"                                xs:type=\"decimal\"   readonly=\"false\"  required=\"false\"  desc=\"SalesOrder Carrier Tax Price\"  />" +
"    <attr name=\"CarrierTotalPrice\"                              xs:type=\"decimal\"   readonly=\"false\"  required=\"false\"  desc=\"SalesOrder Carrier Gross Price\"  />" +
"    <attr name=\"CarrierReference\"                               xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesOrder Carrier Reference\"  />" +
"    <attr name=\"Currency\"                                       xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesOrder Currency\"  />" +
"    <attr name=\"OCCurrency\"                                     xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesOrder Operating Company Currency\"                              other:xPath=\"operatingCompanyCurrency\"  />" +
"    <attr name=\"OCCurrencyExchangeRate\"                         xs:type=\"decimal\"   readonly=\"false\"  required=\"false\"  desc=\"SalesOrder Operating Company Currency Exchange Rate\"                other:xPath=\"operatingCompanyCurrencyExchangeRate\"  />" +
"    <attr name=\"OCCurrencyExchangeRateOperator\"                 xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesOrder Operating Company Currency Exchange Rate Operator\"       other:xPath=\"operatingCompanyCurrencyExchangeRateOperator\"  />" +
"    <attr name=\"Date\"                                           xs:type=\"datetime\"  readonly=\"false\"  required=\"false\"  desc=\"SalesOrder Date\"  />" +
"    <attr name=\"User\"                                           xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesOrder User\"  />" +
"    <attr name=\"LineCount\"                                      xs:type=\"decimal\"   readonly=\"false\"  required=\"false\"  desc=\"SalesOrder Line Count\"  />" +
"    <attr name=\"OrderDiscountType\"                              xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesOrder Order Discount Type\"  />" +
"    <attr name=\"OrderDiscountAmount\"                            xs:type=\"decimal\"   readonly=\"false\"  required=\"false\"  desc=\"SalesOrder Order Discount Amount\"  />" +
"    <attr name=\"OrderDiscountPercent\"                           xs:type=\"decimal\"   readonly=\"false\"  required=\"false\"  desc=\"SalesOrder Order Discount Percent\"  />" +
"    <attr name=\"Text1\"                                          xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesOrder Text1\"  />" +
"    <attr name=\"Text2\"                                          xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesOrder Text2\"  />" +
"    <attr name=\"NetTotal\"                                       xs:type=\"decimal\"   readonly=\"false\"  required=\"false\"  desc=\"SalesOrder Net Total\"  />" +
"    <attr name=\"TaxTotal\"                                       xs:type=\"decimal\"   readonly=\"false\"  required=\"false\"  desc=\"SalesOrder Tax Total\"  />" +
"    <attr name=\"GrossTotal\"                                     xs:type=\"decimal\"   readonly=\"false\"  required=\"false\"  desc=\"SalesOrder Gross Total\"  />" +
"                  " +
"    <attr name=\"ItemsAggregate\"                                 xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"An aggregate of the line item data, which can be used for adding a purchase order and its line items.\"  other:xPath=\"salesOrderLines/salesOrderLine\" />" +
"    " +
"    <attr name=\"PostalAddress1UUID\"                             xs:type=\"string\"    readonly=\"true\"   required=\"false\"  desc=\"SalesOrder PostalAddress UUID\"                                       other:xPath=\"postalAddresses/$resources[0]/$uuid\"              other:colPrefix=\"PostalAddress1\"  other:requiredIfPresent=\"Put\" />" +
"    <attr name=\"PostalAddress1Active\"                           xs:type=\"boolean\"   readonly=\"false\"  required=\"false\"  desc=\"SalesOrder PostalAddress Active Flag\"                                other:xPath=\"postalAddresses/$resources[0]/active\"             other:colPrefix=\"PostalAddress1\"  />" +
"    <attr name=\"PostalAddress1Reference\"                        xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesOrder PostalAddress Reference\"                                  other:xPath=\"postalAddresses/$resources[0]/reference\"          other:colPrefix=\"PostalAddress1\"  />" +
"    <attr name=\"PostalAddress1Name\"                             xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesOrder PostalAddress Name\"                                       other:xPath=\"postalAddresses/$resources[0]/name\"               other:colPrefix=\"PostalAddress1\"  />" +
"    <attr name=\"PostalAddress1Description\"                      xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesOrder PostalAddress Description\"                                other:xPath=\"postalAddresses/$resources[0]/description\"        other:colPrefix=\"PostalAddress1\"  />" +
"    <attr name=\"PostalAddress1Address1\"                         xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesOrder PostalAddress Address 1\"                                  other:xPath=\"postalAddresses/$resources[0]/address1\"           other:colPrefix=\"PostalAddress1\"  />" +
"    <attr name=\"PostalAddress1Address2\"                         xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesOrder PostalAddress Address 2\"                                  other:xPath=\"postalAddresses/$resources[0]/address2\"           other:colPrefix=\"PostalAddress1\"  />" +
"    <attr name=\"PostalAddress1Address3\"                         xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesOrder PostalAddress Address 3\"                                  other:xPath=\"postalAddresses/$resources[0]/address3\"           other:colPrefix=\"PostalAddress1\"  />" +
"    <attr name=\"PostalAddress1Address4\"                         xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesOrder PostalAddress Address 4\"                                  other:xPath=\"postalAddresses/$resources[0]/address4\"           other:colPrefix=\"PostalAddress1\"  />" +
"    <attr name=\"PostalAddress1TownCity\"                         xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesOrder PostalAddress TownCity\"                                   other:xPath=\"postalAddresses/$resources[0]/townCity\"           other:colPrefix=\"PostalAddress1\"  />" +
"    <attr name=\"PostalAddress1County\"                           xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesOrder PostalAddress County\"                                     other:xPath=\"postalAddresses/$resources[0]/county\"             other:colPrefix=\"PostalAddress1\"  />" +
"    <attr name=\"PostalAddress1StateRegion\"                      xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesOrder PostalAddress StateRegion\"                                other:xPath=\"postalAddresses/$resources[0]/stateRegion\"        other:colPrefix=\"PostalAddress1\"  />" +
"    <attr name=\"PostalAddress1ZipPostCode\"                      xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesOrder PostalAddress ZipPost Code\"                               other:xPath=\"postalAddresses/$resources[0]/zipPostCode\"        other:colPrefix=\"PostalAddress1\"  />" +
"    <attr name=\"PostalAddress1Country\"                          xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesOrder PostalAddress Country\"                                    other:xPath=\"postalAddresses/$resources[0]/country\"            other:colPrefix=\"PostalAddress1\"  />" +
"    <attr name=\"PostalAddress1PrimacyIndicator\"                 xs:type=\"boolean\"   readonly=\"false\"  required=\"false\"  desc=\"SalesOrder PostalAddress Primacy Indicator\"                          other:xPath=\"postalAddresses/$resources[0]/primacyIndicator\"   other:colPrefix=\"PostalAddress1\"  />" +
"    <attr name=\"PostalAddress1Type\"                             xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesOrder PostalAddress Type. Sample values: Billing, Shipping.\"    other:xPath=\"postalAddresses/$resources[0]/type\"               other:colPrefix=\"PostalAddress1\"  />" +
"    " +
"    <attr name=\"PostalAddress2UUID\"                             xs:type=\"string\"    readonly=\"true\"   required=\"false\"  desc=\"SalesOrder PostalAddress UUID\"                                       other:xPath=\"postalAddresses/$resources[1]/$uuid\"              other:colPrefix=\"PostalAddress2\"  other:requiredIfPresent=\"Put\" />" +
"    <attr name=\"PostalAddress2Active\"                           xs:type=\"boolean\"   readonly=\"false\"  required=\"false\"  desc=\"SalesOrder PostalAddress Active Flag\"                                other:xPath=\"postalAddresses/$resources[1]/active\"             other:colPrefix=\"PostalAddress2\"  />" +
"    <attr name=\"PostalAddress2Reference\"                        xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesOrder PostalAddress Reference\"                                  other:xPath=\"postalAddresses/$resources[1]/reference\"          other:colPrefix=\"PostalAddress2\"  />" +
"    <attr name=\"PostalAddress2Name\"                             xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesOrder PostalAddress Name\"                                       other:xPath=\"postalAddresses/$resources[1]/name\"               other:colPrefix=\"PostalAddress2\"  />" +
"    <attr name=\"PostalAddress2Description\"                      xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesOrder PostalAddress Description\"                                other:xPath=\"postalAddresses/$resources[1]/description\"        other:colPrefix=\"PostalAddress2\"  />" +
"    <attr name=\"PostalAddress2Address1\"                         xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesOrder PostalAddress Address 1\"                                  other:xPath=\"postalAddresses/$resources[1]/address1\"           other:colPrefix=\"PostalAddress2\"  />" +
"    <attr name=\"PostalAddress2Address2\"                         xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesOrder PostalAddress Address 2\"                                  other:xPath=\"postalAddresses/$resources[1]/address2\"           other:colPrefix=\"PostalAddress2\"  />" +
"    <attr name=\"PostalAddress2Address3\"                         xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesOrder PostalAddress Address 3\"                                  other:xPath=\"postalAddresses/$resources[1]/address3\"           other:colPrefix=\"PostalAddress2\"  />" +
"    <attr name=\"PostalAddress2Address4\"                         xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesOrder PostalAddress Address 4\"                                  other:xPath=\"postalAddresses/$resources[1]/address4\"           other:colPrefix=\"PostalAddress2\"  />" +
"    <attr name=\"PostalAddress2TownCity\"                         xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesOrder PostalAddress TownCity\"                                   other:xPath=\"postalAddresses/$resources[1]/townCity\"           other:colPrefix=\"PostalAddress2\"  />" +
"    <attr name=\"PostalAddress2County\"                           xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesOrder PostalAddress County\"                                     other:xPath=\"postalAddresses/$resources[1]/county\"             other:colPrefix=\"PostalAddress2\"  />" +
"    <attr name=\"PostalAddress2StateRegion\"                      xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesOrder PostalAddress StateRegion\"                                other:xPath=\"postalAddresses/$resources[1]/stateRegion\"        other:colPrefix=\"PostalAddress2\"  />" +
"    <attr name=\"PostalAddress2ZipPostCode\"                      xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesOrder PostalAddress ZipPost Code\"                               other:xPath=\"postalAddresses/$resources[1]/zipPostCode\"        other:colPrefix=\"PostalAddress2\"  />" +
"    <attr name=\"PostalAddress2Country\"                          xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesOrder PostalAddress Country\"                                    other:xPath=\"postalAddresses/$resources[1]/country\"            other:colPrefix=\"PostalAddress2\"  />" +
"    <attr name=\"PostalAddress2PrimacyIndicator\"                 xs:type=\"boolean\"   readonly=\"false\"  required=\"false\"  desc=\"SalesOrder PostalAddress Primacy Indicator\"                          other:xPath=\"postalAddresses/$resources[1]/primacyIndicator\"   other:colPrefix=\"PostalAddress2\"  />" +
"    <attr name=\"PostalAddress2Type\"                             xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"SalesOrder PostalAddress Type. Sample values: Billing, Shipping.\"    other:xPath=\"postalAddresses/$resources[1]/type\"               other:colPrefix=\"PostalAddress2\"  />" +
"    " +
"    <input name=\"rows@next\"                                     xs:type=\"string\"    readonly=\"true\"   required=\"false\"  desc=\"An input used internally to determine whether to get the next page of results.\" />" +
"  </rsb:info>" +
"  <!-- Important table information -->" +
"  <rsb:set attr=\"Resource\"          value=\"salesOrders\"/>" +
"  <rsb:set attr=\"Include\"           value=\"postalAddresses,tradingAccount,buyerContact,salesOrderLines\"/>" +
"    <rsb:set attr=\"AggregateColumns\"  value=\"ItemsAggregate\"/>" +
"  <rsb:set attr=\"ChildTables\"       value=\"SalesOrderLineItems\"/>" +
"  " +
"  <!-- Operation definitions -->" +
"  <rsb:script method=\"GET\">" +
"    <rsb:set attr=\"Action\"   value=\"Get\" />" +
"    <rsb:call op=\"sage50ukadoSage50UK\" out=\"toout\" ignoreprefix=\"sage50uk\">" +
"      <rsb:push item=\"toout\"/>" +
"    </rsb:call>" +
"  </rsb:script>" +
"    <rsb:script method=\"POST\">" +
"    <rsb:set attr=\"Action\"   value=\"Post\" />" +
"    <rsb:call op=\"sage50ukadoSage50UK\" out=\"toout\" ignoreprefix=\"sage50uk\">" +
"      <rsb:push item=\"toout\"/>" +
"    </rsb:call>" +
"  </rsb:script>" +
"    <rsb:script method=\"MERGE\">" +
"    <rsb:set attr=\"Action\"   value=\"Put\" />" +
"    <rsb:call op=\"sage50ukadoSage50UK\" out=\"toout\" ignoreprefix=\"sage50uk\">" +
"      <rsb:push item=\"toout\"/>" +
"    </rsb:call>" +
"  </rsb:script>" +
"    <rsb:script method=\"DELETE\">" +
"    <rsb:set attr=\"Action\"   value=\"Delete\" />" +
"    <rsb:call op=\"sage50ukadoSage50UK\" out=\"toout\" ignoreprefix=\"sage50uk\">" +
"      <rsb:push item=\"toout\"/>" +
"    </rsb:call>" +
"  </rsb:script>" +
"</rsb:script>");
		// Connection-test entry. It has no columns, no rows@next input, no Resource and no
		// per-method blocks. The single top-level call goes to a different operation than the data
		// tables use, sets no Action and pushes nothing, so its output item is never emitted as
		// rows. Its whitespace string holds a tab escape, which does not change the call.
		scripts.put("SYS_CONNECT.RSD",
"<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" +
"  <rsb:info title=\"sys_connect\" description=\"This is a system table that allows you to test a connection.\">" +
"  </rsb:info>" +
"  <rsb:call op=\"sage50ukadoTestConnection\" out=\"toout\" />" +
"    \t" +
"</rsb:script>");
		// Trading-account table, with all four methods and no Include, since no column reads a
		// nested path. CustomerSupplierFlag and Name are required. TradingAccountReference maps to
		// reference and is readonly here, although other tables expose it as writable. The
		// turnover figures, the first and last invoice and last payment dates, TradingTerms,
		// CanChargeCredit and AdditionalDiscount are readonly. Analysis1 to Analysis3 are plain
		// string columns.
		scripts.put("TRADINGACCOUNTS.RSD",
"<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" +
"  <rsb:info title=\"TradingAccounts\" description=\"Create, Update, Delete, and Query TradingAccounts within Sage UK 50 Accounts.\">" +
"    <!-- Column definitions -->" +
"    <attr name=\"TradingAccountUUID\"                   xs:type=\"string\"    readonly=\"true\"   key=\"true\"        desc=\"TradingAccount UUID\"                    other:xPath=\"$uuid\"  />" +
"    <attr name=\"Active\"                               xs:type=\"boolean\"   readonly=\"false\"  required=\"false\"  desc=\"TradingAccount Active Flag\"  />" +
"    <attr name=\"CustomerSupplierFlag\"                 xs:type=\"string\"    readonly=\"false\"  required=\"true\"   desc=\"TradingAccount Customer Supplier Flag\"  />" +
"    <attr name=\"CompanyPersonFlag\"                    xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"TradingAccount Company Person Flag. Valid values: Company or Person\"  />" +
"    <attr name=\"OpenedDate\"                           xs:type=\"datetime\"  readonly=\"false\"  required=\"false\"  desc=\"TradingAccount Opened Date\"  />" +
"    <attr name=\"TradingAccountReference\"              xs:type=\"string\"    readonly=\"true\"   required=\"false\"  desc=\"TradingAccount Reference\"               other:xPath=\"reference\"  />" +
"    <attr name=\"Reference2\"                           xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"TradingAccount Reference2\"  />" +
"    <attr name=\"Status\"                               xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"TradingAccount Status\"  />" +
"    <attr name=\"Name\"                                 xs:type=\"string\"    readonly=\"false\"  required=\"true\"   desc=\"TradingAccount Name\"  />" +
"    <attr name=\"Type\"                                 xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"TradingAccount Type\"  />" +
"    <attr name=\"Website\"                              xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"TradingAccount Web site\"  />" +
"    <attr name=\"DeliveryRule\"                         xs:type=\"boolean\"   readonly=\"false\"  required=\"false\"  desc=\"TradingAccount Delivery Rule\"  />" +
"    <attr name=\"Currency\"                             xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"TradingAccount Currency\"  />" +
"    <attr name=\"TaxReference\"                         xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"TradingAccount Tax reference\"  />" +
"    <attr name=\"TaxationCountry\"                      xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"TradingAccount Taxation Country\"  />" +
"    <attr name=\"FinanceBalance\"                       xs:type=\"decimal\"   readonly=\"false\"  required=\"false\"  desc=\"TradingAccount Finance Balance\"  />" +
"    <attr name=\"FinanceLimit\"                         xs:type=\"decimal\"   readonly=\"false\"  required=\"false\"  desc=\"TradingAccount Finance Limit\"  />" +
"    <attr name=\"FinanceStatusFlag\"                    xs:type=\"boolean\"   readonly=\"false\"  required=\"false\"  desc=\"TradingAccount Finance Status Flag\"  />" +
"    <attr name=\"FinanceStatusText\"                    xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"TradingAccount Finance Status Text\"  />" +
"    <attr name=\"SettlementDiscountType\"               xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"TradingAccount Settlement Discount Type\"  />" +
"    <attr name=\"SettlementDiscountPercent\"            xs:type=\"decimal\"   readonly=\"false\"  required=\"false\"  desc=\"TradingAccount Settlement Discount Percent\"  />" +
"    <attr name=\"SettlementDiscountTerms\"              xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"TradingAccount Settlement Discount Terms\"  />" +
"    <attr name=\"SettlementDiscountIncludedInTotal\"    xs:type=\"boolean\"   readonly=\"false\"  required=\"false\"  desc=\"TradingAccount Settlement Discount Included In Total\"  />" +
"    <attr name=\"PaymentTerms\"                         xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"TradingAccount Payment Terms\"  />" +
"    <attr name=\"OrderLineDiscountPercent\"             xs:type=\"decimal\"   readonly=\"false\"  required=\"false\"  desc=\"TradingAccount Order Line Discount Percent\"  />" +
"    <attr name=\"InvoiceDiscountPercent\"               xs:type=\"decimal\"   readonly=\"false\"  required=\"false\"  desc=\"TradingAccount Invoice Discount Percent\"  />" +
"    <attr name=\"PrimacyIndicator\"                     xs:type=\"boolean\"   readonly=\"false\"  required=\"false\"  desc=\"TradingAccount Primacy Indicator\"  />" +
"    <attr name=\"Balance\"                              xs:type=\"decimal\"   readonly=\"false\"  required=\"false\"  desc=\"TradingAccount Balance\"  />" +
"    <attr name=\"CreditLimit\"                          xs:type=\"decimal\"   readonly=\"false\"  required=\"false\"  desc=\"TradingAccount Credit Limit\"  />" +
"    <attr name=\"MTDTurnover\"                          xs:type=\"decimal\"   readonly=\"true\"   required=\"false\"  desc=\"TradingAccount Month To Date Turnover\"  />" +
"    <attr name=\"YTDTurnover\"                          xs:type=\"decimal\"   readonly=\"true\"   required=\"false\"  desc=\"TradingAccount Year To Date Turnover\"  />" +
"    <attr name=\"PriorYTDTurnover\"                     xs:type=\"decimal\"   readonly=\"true\"   required=\"false\"  desc=\"TradingAccount Prior Year To Date Turnover\"  />" +
"    <attr name=\"FirstInvoiceDate\"                     xs:type=\"datetime\"  readonly=\"true\"   required=\"false\"  desc=\"TradingAccount First Invoice Date\"  />" +
"    <attr name=\"LastInvoiceDate\"                      xs:type=\"datetime\"  readonly=\"true\"   required=\"false\"  desc=\"TradingAccount Last Invoice Date\"  />" +
"    <attr name=\"LastPaymentDate\"                      xs:type=\"datetime\"  readonly=\"true\"   required=\"false\"  desc=\"TradingAccount Last Payment Date\"  />" +
"    <attr name=\"LastCreditReviewDate\"                 xs:type=\"datetime\"  readonly=\"false\"  required=\"false\"  desc=\"TradingAccount Last Credit Review Date\"  />" +
"    <attr name=\"TradingTerms\"                         xs:type=\"string\"    readonly=\"true\"   required=\"false\"  desc=\"TradingAccount Trading Terms\"  />" +
"    <attr name=\"StandardDiscount\"                     xs:type=\"decimal\"   readonly=\"false\"  required=\"false\"  desc=\"TradingAccount Standard Discount\"  />" +
"    <attr name=\"AccountOnHold\"                        xs:type=\"boolean\"   readonly=\"false\"  required=\"false\"  desc=\"TradingAccount On Hold\"  />" +
"    <attr name=\"Analysis1\"                            xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"TradingAccount Analysis (Custom) Field 1\"  />" +
"    <attr name=\"Analysis2\"                            xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"TradingAccount Analysis (Custom) Field 2\"  />" +
"    <attr name=\"Analysis3\"                            xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"TradingAccount Analysis (Custom) Field 3\"  />" +
"    <attr name=\"CanChargeCredit\"                      xs:type=\"boolean\"   readonly=\"true\"   required=\"false\"  desc=\"TradingAccount Can Charge Credit\"  />" +
"    <attr name=\"NextCreditReviewDate\"                 xs:type=\"datetime\"  readonly=\"false\"  required=\"false\"  desc=\"TradingAccount Next Credit Review Date\"  />" +
"    <attr name=\"AdditionalDiscount\"                   xs:type=\"string\"    readonly=\"true\"   required=\"false\"  desc=\"TradingAccount Additional Discount Type\"  />" +
"    <attr name=\"CreditAppliedDate\"                    xs:type=\"datetime\"  readonly=\"false\"  required=\"false\"  desc=\"TradingAccount Credit Applied date\"  />" +
"    " +
"    <input name=\"rows@next\"                           xs:type=\"string\"    readonly=\"true\"   required=\"false\"  desc=\"An input used internally to determine whether to get the next page of results.\" />" +
"  </rsb:info>" +
"  <!-- Important table information -->" +
"  <rsb:set attr=\"Resource\"       value=\"tradingAccounts\"/>" +
"  <!-- Operation definitions -->" +
"  <rsb:script method=\"GET\">" +
"    <rsb:set attr=\"Action\"   value=\"Get\" />" +
"    <rsb:call op=\"sage50ukadoSage50UK\" out=\"toout\" ignoreprefix=\"sage50uk\">" +
"      <rsb:push item=\"toout\"/>" +
"    </rsb:call>" +
"  </rsb:script>" +
"  <rsb:script method=\"POST\">" +
"    <rsb:set attr=\"Action\"   value=\"Post\" />" +
"    <rsb:call op=\"sage50ukadoSage50UK\" out=\"toout\" ignoreprefix=\"sage50uk\">" +
"      <rsb:push item=\"toout\"/>" +
"    </rsb:call>" +
"  </rsb:script>" +
"  <rsb:script method=\"MERGE\">" +
"    <rsb:set attr=\"Action\"   value=\"Put\" />" +
"    <rsb:call op=\"sage50ukadoSage50UK\" out=\"toout\" ignoreprefix=\"sage50uk\">" +
"      <rsb:push item=\"toout\"/>" +
"    </rsb:call>" +
"  </rsb:script>" +
"  <rsb:script method=\"DELETE\">" +
"    <rsb:set attr=\"Action\"   value=\"Delete\" />" +
"    <rsb:call op=\"sage50ukadoSage50UK\" out=\"toout\" ignoreprefix=\"sage50uk\">" +
"      <rsb:push item=\"toout\"/>" +
"    </rsb:call>" +
"  </rsb:script>" +
"</rsb:script>");
		// Trading-activity table, GET only, with no Include. TradingAccountReference maps to
		// accountReference, while the other columns have no other:xPath attribute. The amounts are
		// split into net, tax, gross and paid.
		scripts.put("TRADINGACTIVITIES.RSD",
"<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" +
"  <rsb:info title=\"TradingActivities\" description=\"Query TradingActivities within Sage UK 50 Accounts.\">" +
"    <!-- Column definitions -->" +
"    <attr name=\"TradingActivityUUID\"          xs:type=\"string\"    readonly=\"true\"   key=\"true\"        desc=\"TradingActivity UUID\"               other:xPath=\"$uuid\"  />" +
"    <attr name=\"ApplicationID\"                xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"TradingActivity Application ID\"  />" +
"    <attr name=\"Active\"                       xs:type=\"boolean\"   readonly=\"false\"  required=\"false\"  desc=\"TradingActivity Active Flag\"  />" +
"    <attr name=\"Deleted\"                      xs:type=\"boolean\"   readonly=\"false\"  required=\"false\"  desc=\"TradingActivity Deleted\"  />" +
"    <attr name=\"Label\"                        xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"TradingActivity Label\"  />" +
"    <attr name=\"Reference\"                    xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"TradingActivity Reference\"  />" +
"    <attr name=\"TransactionType\"              xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"TradingActivity TransactionType\"  />" +
"    <attr name=\"Date\"                         xs:type=\"datetime\"  readonly=\"false\"  required=\"false\"  desc=\"TradingActivity Date\"  />" +
"    <attr name=\"Details\"                      xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"TradingActivity Details\"  />" +
"    <attr name=\"AmountNet\"                    xs:type=\"decimal\"   readonly=\"false\"  required=\"false\"  desc=\"TradingActivity NetAmount\"  />" +
"    <attr name=\"AmountTax\"                    xs:type=\"decimal\"   readonly=\"false\"  required=\"false\"  desc=\"TradingActivity TaxAmount\"  />" +
"    <attr name=\"AmountGross\"                  xs:type=\"decimal\"   readonly=\"false\"  required=\"false\"  desc=\"TradingActivity GrossAmount\"  />" +
"    <attr name=\"Currency\"                     xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"TradingActivity Currency\"  />" +
"    <attr name=\"AmountPaid\"                   xs:type=\"decimal\"   readonly=\"false\"  required=\"false\"  desc=\"TradingActivity PaidAcmount\"  />" +
"    <attr name=\"TradingAccountReference\"      xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"TradingActivity AccountReference\"   other:xPath=\"accountReference\"  />" +
"    <attr name=\"DueDate\"                      xs:type=\"datetime\"  readonly=\"false\"  required=\"false\"  desc=\"TradingActivity Due Date\"  />" +
"    <attr name=\"HeaderNumber\"                 xs:type=\"string\"    readonly=\"false\"  required=\"false\"  desc=\"TradingActivity Header Number\"  />" +
"    <input name=\"rows@next\"                   xs:type=\"string\"    readonly=\"true\"   required=\"false\"  desc=\"An input used internally to determine whether to get the next page of results.\" />" +
"  </rsb:info>" +
"  <!-- Important table information -->" +
"  <rsb:set attr=\"Resource\"       value=\"tradingActivities\"/>" +
"  <!-- Operation definitions -->" +
"  <rsb:script method=\"GET\">" +
"    <rsb:set attr=\"Action\"   value=\"Get\" />" +
"    <rsb:call op=\"sage50ukadoSage50UK\" out=\"toout\" ignoreprefix=\"sage50uk\">" +
"      <rsb:push item=\"toout\"/>" +
"    </rsb:call>" +
"  </rsb:script>" +
"</rsb:script>");
	}
    /**
     * The constructor is private, so instances come only from forProduct or getDefault. A new
     * instance starts with its own empty table from the field initializer until forProduct swaps
     * in a product's table.
     */
    private RsdScriptCatalog() {
    }
    /**
     * Looks up a script's text by file name, ignoring case. The name must include the suffix as
     * stored: for example, "SalesOrders" alone misses, while "salesOrders.rsd" becomes
     * "SALESORDERS.RSD" and hits. hasScript is built on this method.
     */
    public String getScript(String name) {
        // Stays null for a null, empty or unknown name, so callers get null rather than an
        // exception in all three cases.
        String result = null;
        // The guard runs before uppercasing, so a null name never reaches toUpperCase, and an
        // empty name skips the lookup.
        if (name != null && name.length() > 0) {
            // A fixed English locale keeps letters such as "i" mapping to "I" whatever the default
            // locale. This makes the uppercased name match the literal uppercase keys stored in
            // the static block.
            String key = name.toUpperCase(Locale.ENGLISH);
            // The key cannot be null at this point, which matters because Hashtable rejects null
            // keys.
            if (scripts.containsKey(key)) {
                result = scripts.get(key);
            }
        }
        // The returned string is the stored script object itself, as placed in the table when the
        // class loaded.
        return result;
    }
    /**
     * True exactly when getScript would return a non-null value, so it follows the same rules for
     * case, suffix, null and empty names.
     */
    public boolean hasScript(String name) {
        // This performs a full getScript lookup and throws away the text, so it costs the same as
        // fetching the script.
        return getScript(name) != null;
    }
    /**
     * Lists every key in this catalog's table, in the stored uppercase form with the suffix. For
     * the registered product this gives 23 names; for an unknown product it returns an empty
     * array. The order follows Hashtable enumeration, which is not sorted or otherwise specified.
     */
    public String[] getScriptNames() {
        // The raw Enumeration means each element comes back as Object and has to be cast below.
        Enumeration keys = scripts.keys();
        // The array is sized from the table's current size. This matches the number of keys
        // enumerated, because nothing shown changes the table after the class loads.
        String[] names = new String[scripts.size()];
        int index = 0;
        while (keys.hasMoreElements()) {
            // Every key in these tables was inserted as a String literal, so the cast holds for
            // all entries.
            names[index++] = (String) keys.nextElement();
        }
        // Each call returns a new array, so a caller that changes it does not affect the catalog
        // or later calls.
        return names;
    }
    /**
     * Per-instance view of one product's scripts. It starts as a new empty table and is replaced
     * by the shared inner table when forProduct finds the product, so the empty table is what
     * remains for an unknown product.
     */
    private Hashtable<String, String> scripts = new Hashtable<String, String>();
    /**
     * Shortcut for the one product key that the static block registers, so it always returns a
     * catalog filled with the 23 scripts above.
     */
    public static RsdScriptCatalog getDefault() throws ConnectorException {
       // Passes the key in mixed case; forProduct uppercases it, and that uppercased form matches
       // the key used at registration.
       return forProduct("Sage50UK");
    }
    /**
     * Builds a catalog for a product name, ignoring case in the same default-locale way the static
     * block used. A null product throws NullPointerException from toUpperCase. An unknown product
     * still returns a catalog, but its table is empty, so every getScript call on it returns null.
     */
    public static RsdScriptCatalog forProduct(String product) throws ConnectorException {
        // The uppercasing must stay the same as in the static block's registration, or lookups by
        // product would stop matching.
        String key = product.toUpperCase();
        // A new instance is created on every call, but its table is replaced below by the shared
        // one when the product is known.
        RsdScriptCatalog catalog = new RsdScriptCatalog();
        // containsKey runs first so that an unknown product leaves the instance's own empty table
        // in place instead of setting the field to null.
        if (productScripts.containsKey(key)) {
            // The shared inner table is assigned by reference, so all catalogs for this product
            // read the same map object, not copies of it.
            catalog.scripts = productScripts.get(key);
        }
        // The caller gets an instance whether or not the product matched; use
        // getScriptNames().length or hasScript to tell an empty catalog from a filled one.
        return catalog;
    }
}
