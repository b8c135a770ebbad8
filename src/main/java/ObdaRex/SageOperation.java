package ObdaRex;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Performs the Sage 50 UK operations (get, post, put and delete)
 */
public class SageOperation implements OperationInfo, ResponseRowHandler {

	private static final String GET_VERB = "Get";
	private static final String POST_VERB = "Post";
	private static final String PUT_VERB = "Put";
	private static final String DELETE_VERB = "Delete";

	/**
	 * Stores the connector instance and execution information
	 */
	protected ExecutionContext context;
	/**
	 * Stores the name of the action for the current call
	 */
	protected String action;
	/**
	 * Stores the resource for the current call
	 */
	protected String resource;
	/**
	 * The singular form of the resource
	 */
	protected String resourceSingular;
	/**
	 * The handler for the current request
	 */
	protected ResponseRowHandler handler;
	/**
	 * The name of the element which will contain a repeating set of data for a single record
	 */
	protected String repeatElement;
	/**
	 * The name of the element which will contain a repeating set of data for a single line item
	 */
	protected String subRepeatElement;
	/**
	 * The column configured in the connector to be the key field
	 */
	protected String keyColumn = "";
	/**
	 * The value of the key column (addresses a single resource; required for Update/Delete)
	 */
	protected String keyValue = "";
	/**
	 * The columns for the current resource
	 */
	protected PropertyBag[] columns;
	/**
	 * The columns and values in the Where clause
	 */
	protected PropertyBag whereTemplate;
	/**
	 * tracks the aggregates used for populating aggregate columns like LineItems
	 */
	protected Vector aggregates = new Vector();
	/**
	 * A list of columns which are lists or hashes of values
	 */
	protected ArrayList<String> listColumns = new ArrayList<String>();
	/**
	 * A list of columns which are required
	 */
	protected ArrayList<String> requiredColumns = new ArrayList<String>();
	/**
	 * internal columns which are DateTimes
	 */
	protected ArrayList<String> dateTimeColumns = new ArrayList<String>();
	/**
	 * internal columns which are dates
	 */
	protected ArrayList<String> dateColumns = new ArrayList<String>();
	/**
	 * internal columns which are times
	 */
	protected ArrayList<String> timeColumns = new ArrayList<String>();
	/**
	 * the columns required depending on other values being present
	 */
	protected Hashtable<String, String> requiredIfPresentByColumn = new Hashtable<String, String>();
	/**
	 * Map of column names to XPaths
	 */
	protected Hashtable<String, String> xPathByColumn = new Hashtable<String, String>();
	/**
	 * Map of column names to column prefixes
	 */
	protected Hashtable<String, String> columnPrefixes = new Hashtable<String, String>();
	/**
	 * Used to track paging
	 */
	protected int itemsRead = 0;
	/**
	 * Used to track paging
	 */
	protected int maxItems = -1;
	/**
	 * Set while the Update URL is being fetched.
	 */
	protected boolean fetchingUpdateUrl = false;
	/**
	 * The retrieved Update URL
	 */
	protected String updateUrl = "";

	/**
	 * Returns the info required for the RSB service.
	 *
	 * @return  a string representing the info used by the RSB service.
	 */
	public String getOperationInfo()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("<rsb:info                     desc='Performs the desired procedure, setting up the connection first.'>");
		sb.append("<input name='*'               desc='Inputs may vary for various operations.' />");
		sb.append("<output name='*'              desc='Entities may be returned with many values.' />");
		sb.append("</rsb:info>");
		return sb.toString();
	}

	/**
	 * Executes the Get/Post/Put/Delete function, depending on what the Action property is set to
	 *
	 * @param ctx  The current execution context.
	 * @throws ConnectorException
	 */
	public void execute(ExecutionContext ctx) throws ConnectorException
	{
		//The context is retained throughout the operation
		context = ctx;
		//Copy the inputs into a new request
		PropertyBag reqProps = context.newPropertyBag();
		reqProps.addAll(context.getInputs());
		//Recover the itemsRead in the case of a replay
		String startIndex = "";
		// rows@next holds "itemsRead|startIndex", written by processResponse on the previous page;
		// for example "50|50" resumes with itemsRead 50 and startIndex 50. A value without a pipe
		// yields a single element, so strCounts[1] would throw.
		if (!StringUtils.isNullOrEmpty(reqProps.get("rows@next")))
		{
			//There's a pipe-delimited string of itemsRead|startIndex
			String[] strCounts = StringUtils.split(reqProps.get("rows@next"), "|");
			itemsRead = StringUtils.toInt(strCounts[0], 0);
			startIndex = strCounts[1];
		}

		//Parse common arguments
		ConnectionUtils.parseCommonArguments(context, reqProps);
		//Map the context action to a verb which we then use to build the correct request
		action = reqProps.get("Action");
		//the resource, and its singular form
		resource = StringUtils.valueOrDefault(reqProps.get("Resource"), "");
		if (StringUtils.isNullOrEmpty(resource))
		{
			throw new ConnectorException("AdoSage50UK", "Resource must be set.");
		}
		// Plural to singular: "Companies" becomes "Company" and "Contacts" becomes "Contact". The
		// singular name forms the payload element in the XML response path and the request XPaths.
		if (resource.endsWith("ies"))
		{
			resourceSingular = resource.substring(0, resource.length() - 3) + "y";
		}
		else
		{
			resourceSingular = resource.substring(0, resource.length() - 1);
		}
		repeatElement = StringUtils.valueOrDefault(reqProps.get("RepeatElement"), "/json/$resources/");
		reqProps.set("RepeatElement", repeatElement);
		subRepeatElement = StringUtils.valueOrDefault(reqProps.get("SubRepeatElement"), "");
		//pull the table definition out of the request - we'll Describe the columns
		PropertyBag query = context.newPropertyBag();
		//Recover the table definition
		LanguageService ls = (LanguageService) context.getService("language.service");
		PropertyBag tableDef = ls.getSection("_query");
		PropertyBag updateTable = ls.getSection("_update");
		whereTemplate = ls.getSection("_where");
		query.set("query:table", StringUtils.valueOrDefault(tableDef.get("Table"), ""));
		//Build up the Query connection then use it to get the column details
		query.set("connectionobject", StringUtils.valueOrDefault(reqProps.get("connectionobject"), ""));
		// Column metadata must be loaded before anything below. keyColumn, the list columns and
		// the date columns are all derived from it, and keyValue is read using keyColumn.
		columns = context.executeQuery(new QueryRequest(), query);
		//Read the column details and store that info
		collectColumns();
		// keyColumn is empty when no column is flagged isKey, so this reads the request property
		// with an empty name.
		keyValue = StringUtils.valueOrDefault(reqProps.get(keyColumn), "");
		Hashtable<String, String> queryParams = new Hashtable<String, String>();
		//Build the resource URL
		StringBuilder url = new StringBuilder(StringUtils.valueOrDefault(reqProps.get("URL"), ""));
		// Ensures exactly one slash before the resource name. An empty URL gets "/" appended,
		// because lastIndexOf returns -1 and that does not equal the last index.
		if (url.lastIndexOf("/") != (url.length() - 1))
		{
			url.append("/");
		}
		url.append(resource);
		//If we have a keyValue that means we need to go to that resource directly
		if (!StringUtils.isNullOrEmpty(keyValue))
		{
			// Addresses a single entity, e.g. ".../Contacts('ABC')". The key value is inserted as
			// it is, without escaping.
			url.append("('").append(keyValue).append("')");
		}

		if (action.equals(GET_VERB))
		{
			//Query parameters: select, where, include, startIndex, count, orderBy
			QueryParamUtils.copyParams(tableDef, reqProps, new String[]{
				"IncludeAttributes",
				"Where",
				"Limit",
				"OrderBy"
			});
			if (!StringUtils.isNullOrEmpty(reqProps.get("MaxOutputItems")))
			{
				maxItems = StringUtils.toInt(reqProps.get("MaxOutputItems"), -1);
				// Shrinks the page so the total never exceeds MaxOutputItems. For example,
				// MaxOutputItems 100 with 80 already read and PageSize 50 requests only 20.
				if (maxItems > 0 && (maxItems - itemsRead) < StringUtils.toInt(reqProps.get("PageSize"), -1))
				{
					reqProps.set("PageSize", StringUtils.toString(maxItems - itemsRead));
				}
			}
			queryParams.put("select", StringUtils.valueOrDefault(reqProps.get("IncludeAttributes"), ""));
			queryParams.put("where", StringUtils.valueOrDefault(reqProps.get("Where"), ""));
			queryParams.put("include", StringUtils.valueOrDefault(reqProps.get("Include"), ""));
			queryParams.put("startIndex", StringUtils.valueOrDefault(startIndex, ""));
			queryParams.put("count", StringUtils.valueOrDefault(reqProps.get("PageSize"), ""));
			queryParams.put("orderBy", StringUtils.valueOrDefault(reqProps.get("OrderBy"), ""));
			// Empty parameters are dropped by buildQueryString, so the URL carries only the
			// options that were supplied.
			url.append("?").append(buildQueryString(queryParams));
			reqProps.set("URL", url.toString());
			//Add the JSON response values
			addJsonResponsePaths(reqProps);
			handler = new JsonResponseHandler();
		}
		else if (action.equals(POST_VERB))
		{
			addRequestFields(updateTable, reqProps);
			reqProps.set("URL", url.toString());
			reqProps.set("Operation", "INSERT");
			reqProps.set("XMLResponsePath#", "/entry/payload/" + resourceSingular + "@uuid");
			reqProps.set("XMLResponseAttrName#", keyColumn);
			handler = new XmlResponseHandler();
		}
		else if (action.equals(PUT_VERB))
		{
			if (StringUtils.isNullOrEmpty(keyValue))
			{
				throw new ConnectorException("AdoSage50UK", keyColumn + " must be set.");
			}
			// Update needs a second request first. The ModifyUrl returned by the server replaces
			// the resource URL, so this must run before URL is set below.
			fetchUpdateUrl(reqProps, url.toString());
			addRequestFields(updateTable, reqProps);
			addRequestFields(whereTemplate, reqProps);
			reqProps.set("URL", updateUrl);
			reqProps.set("Operation", "UPDATE");
			reqProps.set("XMLResponsePath#", "/entry/payload/" + resourceSingular + "@uuid");
			reqProps.set("XMLResponseAttrName#", keyColumn);
			handler = new XmlResponseHandler();
		}
		else if (action.equals(DELETE_VERB))
		{
			if (StringUtils.isNullOrEmpty(keyValue))
			{
				throw new ConnectorException("AdoSage50UK", keyColumn + " must be set.");
			}
			reqProps.set("URL", url.toString());
			reqProps.set("Operation", "DELETE");
			reqProps.set("XMLResponsePath#", "/entry/payload/" + resourceSingular + "@uuid");
			reqProps.set("XMLResponseAttrName#", keyColumn);
			handler = new XmlResponseHandler();
		}
		else
		{
			throw new InvalidInputException("Only get, post, put, and delete are valid actions.");
		}
		//Submit and get a response
		context.submit(handler, reqProps, this);
	}

	/**
	 * process the current handler
	 *
	 * @param row  the PropertyBag representing the current row
	 */
	public void processResponse(PropertyBag row) throws ConnectorException
	{
		//May be the Update URL lookup, or a regular Return of data
		if (fetchingUpdateUrl)
		{
			updateUrl = StringUtils.valueOrDefault(row.get("ModifyUrl"), "");
			int queryPos = updateUrl.indexOf('?');
			if (queryPos > 0)
			{
				updateUrl = updateUrl.substring(0, queryPos);
			}
		}
		else
		{
			//Convert any non-XSD-compliant formats to XSD format
			for (String colName : dateTimeColumns)
			{
				if (!StringUtils.isNullOrEmpty(row.get(colName)))
				{
					String dateVal = row.get(colName);
					SageDate sd;
					// A slash after the first character marks a slash-delimited date, which
					// SageDate.parse handles. Anything else goes to SageDate.fromString.
					if (dateVal.indexOf('/') > 0)
					{
						sd = new SageDate();
						sd.parse(dateVal);
					}
					else
					{
						sd = SageDate.fromString(dateVal);
					}
					row.set(colName, sd.format("yyyy-MM-dd'T'HH:mm:ss"));
				}
			}
			for (String colName : dateColumns)
			{
				if (!StringUtils.isNullOrEmpty(row.get(colName)))
				{
					String dateVal = row.get(colName);
					SageDate sd;
					if (dateVal.indexOf('/') > 0)
					{
						sd = new SageDate();
						sd.parse(dateVal);
					}
					else
					{
						sd = SageDate.fromString(dateVal);
					}
					row.set(colName, sd.format("yyyy-MM-dd"));
				}
			}
			for (String colName : timeColumns)
			{
				if (!StringUtils.isNullOrEmpty(row.get(colName)))
				{
					String dateVal = row.get(colName);
					SageDate sd;
					if (dateVal.indexOf('/') > 0)
					{
						sd = new SageDate();
						sd.parse(dateVal);
					}
					else
					{
						sd = SageDate.fromString(dateVal);
					}
					row.set(colName, sd.format("HH:mm:ss"));
				}
			}
			//increment the count
			itemsRead++;
			//check when to store the offset (so it can be continued later)
			if (itemsRead > maxItems && maxItems >= 0)
			{
				return;
			}
			// The next page starts at StartIndex + ItemsPerPage; for example 1 + 50 gives 51.
			// rows@next is set only when more rows remain: the next start index is within the cap,
			// or within TotalResults when there is no cap.
			int currentIndex = StringUtils.toInt(row.get("StartIndex"), 0) + StringUtils.toInt(row.get("ItemsPerPage"), 0);
			if (maxItems >= currentIndex || (maxItems < 0 && currentIndex <= StringUtils.toInt(row.get("TotalResults"), -1)))
			{
				row.set("rows@next", itemsRead + "|" + StringUtils.toString(currentIndex));
			}
			context.pushRow();
		}
	}

	/**
	 * Performs a Fetch of the correct ModifyUrl.
	 */
	private void fetchUpdateUrl(PropertyBag reqProps, String url) throws ConnectorException
	{
		//Now we need to fetch the url
		PropertyBag fetchProps = context.newPropertyBag();
		fetchProps.addAll(reqProps);
		fetchProps.set("JSONResponsePath#", "/json/$resources/$url");
		fetchProps.set("JSONResponseAttrName#", "ModifyUrl");
		// "select=" with an empty value asks for no payload fields, so the reply yields only the
		// resource $url.
		fetchProps.set("URL", url + "?select=");
		// This flag routes processResponse output into updateUrl instead of pushing rows. It is
		// cleared after the synchronous submit so that the main request pushes rows normally.
		fetchingUpdateUrl = true;
		context.submit(new JsonResponseHandler(), fetchProps, this);
		fetchingUpdateUrl = false;
		// An empty ModifyUrl, or no rows in the reply, stops the update before the main request is
		// sent.
		if (updateUrl.length() == 0)
		{
			throw new ConnectorException("AdoSage50UK", "Unable to retrieve Update URL.");
		}
	}

	/**
	 * Maps a SageType to the correct url path.
	 */
	private String mapRelatedType(String relatedResource, String type) throws ConnectorException
	{
		//The URL abstraction differs from the actual XML/JSON structure, so this mapping is explicit
		if (type.equalsIgnoreCase("SalesOrders"))
		{
			if (relatedResource.equals("tradingAccounts"))
			{
				return "tradingAccount";
			}
			else if (relatedResource.equals("contacts"))
			{
				return "buyerContact";
			}
			else
			{
				throw new ConnectorException("AdoSage50UK", type + " is not a supported RelatedResourceType.");
			}
		}
		else
		{
			throw new ConnectorException("AdoSage50UK", type + " is not a supported RelatedResourceType.");
		}
	}

	/**
	 * Populates the local variables which store the column information.
	 */
	private void collectColumns() throws ConnectorException
	{
		for (PropertyBag pb : columns)
		{
			//See if this is a List column
			boolean isList = StringUtils.toBoolean(pb.get("IsList"), false);
			//See if this is a Required column
			boolean required = StringUtils.toBoolean(pb.get("Required"), false);
			//See if the Column type is DateTime, date or time
			boolean dateTime = pb.get("DataType").equals("datetime");
			boolean date = pb.get("DataType").equals("date");
			boolean time = pb.get("DataType").equals("time");
			//See if this is the keyColumn
			boolean isKey = StringUtils.toBoolean(pb.get("isKey"), false);
			//who else is required?
			String requiredIfPresent = StringUtils.valueOrDefault(pb.get("other:requiredIfPresent"), "");
			String colName = pb.get("ColumnName");
			String colNameLower = colName.toLowerCase();
			String colXPath = StringUtils.valueOrDefault(pb.get("other:xPath"), "");
			String colPrefix = StringUtils.valueOrDefault(pb.get("other:colPrefix"), "");

			// Only the first column flagged isKey becomes the key; later key flags are ignored.
			if (isKey && StringUtils.isNullOrEmpty(keyColumn))
			{
				keyColumn = colName;
			}

			// A column falls into at most one of the datetime, date or time lists, checked in that
			// order.
			if (dateTime)
			{
				dateTimeColumns.add(colName);
			}
			else if (date)
			{
				dateColumns.add(colName);
			}
			else if (time)
			{
				timeColumns.add(colName);
			}

			if (required)
			{
				requiredColumns.add(colName);
			}

			if (!StringUtils.isNullOrEmpty(requiredIfPresent))
			{
				requiredIfPresentByColumn.put(colName, requiredIfPresent);
			}

			if (!StringUtils.isNullOrEmpty(colXPath))
			{
				xPathByColumn.put(colNameLower, colXPath);
			}

			if (!StringUtils.isNullOrEmpty(colPrefix))
			{
				columnPrefixes.put(colNameLower, colPrefix);
			}

			// A list column whose XPath lies under subRepeatElement is left out of listColumns, so
			// it is emitted as a plain path rather than an array path.
			if (isList && !StringUtils.isNullOrEmpty(colXPath))
			{
				String xPathToTest = colXPath;
				if (!xPathToTest.startsWith("/"))
				{
					xPathToTest = repeatElement + "/" + xPathToTest;
				}
				// Relative XPaths are rooted at repeatElement before being compared with
				// subRepeatElement.
				if (StringUtils.isNullOrEmpty(xPathToTest) || StringUtils.isNullOrEmpty(subRepeatElement) || !xPathToTest.startsWith(subRepeatElement))
				{
					//Array column, so we want to add JSONArrayResponsePath/JSONArrayResponseAttrName pairs
					listColumns.add(colNameLower);
				}
			}
		}
	}

	/**
	 * Populates the JSON outputs for all columns with an XPath; list columns are added as array outputs
	 */
	private void addJsonResponsePaths(PropertyBag props) throws ConnectorException
	{
		for (PropertyBag pb : columns)
		{
			String colName = StringUtils.valueOrDefault(pb.get("columnName"), "");
			String xPath = StringUtils.valueOrDefault(pb.get("other:xPath"), "");
			if (!StringUtils.isNullOrEmpty(xPath))
			{
				//Make sure we add the correct root to the XPath
				if (!xPath.startsWith("/"))
				{
					// This avoids a double slash. The default repeatElement "/json/$resources/"
					// plus "name" gives "/json/$resources/name".
					xPath = repeatElement + (repeatElement.endsWith("/") ? "" : "/") + xPath;
				}
				if (!listColumns.contains(colName.toLowerCase()))
				{
					props.set("JSONResponsePath#", xPath);
					props.set("JSONResponseAttrName#", colName);
				}
				else
				{
					//Array column, so we want to add JSONArrayResponsePath/JSONArrayResponseAttrName pairs
					props.set("JSONArrayResponsePath#", xPath);
					props.set("JSONArrayResponseAttrName#", colName);
				}
			}
		}
		//Add the paging stuff
		props.set("JSONResponsePath#", "/json/$totalResults");
		props.set("JSONResponseAttrName#", "TotalResults");
		props.set("JSONResponsePath#", "/json/$startIndex");
		props.set("JSONResponseAttrName#", "StartIndex");
		props.set("JSONResponsePath#", "/json/$itemsPerPage");
		props.set("JSONResponseAttrName#", "ItemsPerPage");
	}

	/**
	 * Adds the passed fields from the request, under a shared parent.
	 */
	private void addRequestFields(PropertyBag tableDef, PropertyBag request) throws ConnectorException
	{
		//A list of all the mapped columns
		Hashtable columnMap = new Hashtable();
		for (int x = 0; x < columns.length; x++)
		{
			if (!StringUtils.toBoolean(columns[x].get("IsReadOnly"), false))
			{
				// Only writable columns are mapped. A column missing from this map and without its
				// own XPath is rejected below as ReadOnly.
				columnMap.put(columns[x].get("columnName").toLowerCase(), lowerFirstChar(columns[x].get("columnName")));
			}
		}

		//Check we have all of the required fields are included in the tableDef
		if (action.equals(POST_VERB))
		{
			// Required columns are enforced only on insert; Update only requires the key.
			for (String requiredColumn : requiredColumns)
			{
				if (StringUtils.isNullOrEmpty(tableDef.get(requiredColumn)))
				{
					throw new ConnectorException("AdoSage50UK", "Missing required column: " + requiredColumn);
				}
			}
		}

		String ns = "crm:";
		String startElement = "/entry/sdata:payload/" + ns + resourceSingular;
		ArrayList<String> completedAggregates = new ArrayList<String>();

		//if there is no Schema, go get it
		if (aggregates.size() == 0)
		{
			loadAggregates(tableDef);
		}

		for (int ii = 0; ii < aggregates.size(); ii++)
		{
			AggregateColumn currAggCol = (AggregateColumn) aggregates.get(ii);
			if (tableDef.get(currAggCol.aggregateColumn) != null)
			{
				//Aggregates cannot be updated
				if (action.equals(PUT_VERB))
				{
					throw new ConnectorException("AdoSage50UK", "Aggregate data (" + currAggCol.aggregateColumn + ") is not supported on Update operations.");
				}
				//Do some structured stuff
				addAggregateFields(request, currAggCol, startElement, ns);
				completedAggregates.add(currAggCol.aggregateColumn.toLowerCase());
			}
		}

		//Pick out the columns in the table def and add them to the request
		for (String column : tableDef.getKeys())
		{
			//Throw an exception if we have multiple values not using the # notation
			if (tableDef.getCount(column) > 1)
			{
				throw new ConnectorException("AdoSage50UK", "If you wish to update multiple line items, you must use the hash notation; for example, LineItem_Description#1 or LineItem_Description#2.");
			}
			//we ignore the key column (as it is already in the URL)
			if (!column.equalsIgnoreCase(keyColumn) && !completedAggregates.contains(column.toLowerCase()))
			{
				//first try it as a complex type (with a # in it)
				String colName = column.toLowerCase();
				String label = "";
				// "Name#2" splits into column "name" and label "2". The label becomes an index in
				// the XPath; a leading "#" is not treated as a label.
				if (column.indexOf('#') > 0)
				{
					int hashPos = column.indexOf('#');
					colName = column.substring(0, hashPos).toLowerCase();
					label = column.substring(hashPos + 1);
				}
				String key = column.toLowerCase();
				StringBuilder xPath = new StringBuilder();
				xPath.append(startElement);
				//first check if the column has its own XPath
				if (xPathByColumn.containsKey(key))
				{
					String colXPath = xPathByColumn.get(key);
					checkRequiredFields(tableDef, StringUtils.valueOrDefault(columnPrefixes.get(key), ""));
					if (colXPath.startsWith("postalAddresses"))
					{
						//a second entry is moved to the first slot unless a first entry is also being set
						boolean moveToFirst = false;
						// A column aimed at the second address entry is moved to the first slot
						// unless some column in the same request also targets the first entry, so
						// a lone second entry is never sent with an empty first slot.
						if (colXPath.contains("$resources[1]"))
						{
							moveToFirst = true;
							for (String testColumn : tableDef.getKeys())
							{
								String testXPath = xPathByColumn.get(testColumn.toLowerCase());
								if (!StringUtils.isNullOrEmpty(testXPath) && testXPath.startsWith("postalAddresses") && testXPath.contains("$resources[0]"))
								{
									moveToFirst = false;
								}
							}
						}
						if (moveToFirst)
						{
							colXPath = StringUtils.replace(colXPath, "$resources[1]", "$resources[0]");
						}
						//then populate the XML stuff
						colXPath = ns + buildXPath(colXPath, "postalAddress", "sc:", label);
					}
					else if (colXPath.startsWith("phones"))
					{
						//a second entry is moved to the first slot unless a first entry is also being set
						boolean moveToFirst = false;
						if (colXPath.contains("$resources[1]"))
						{
							moveToFirst = true;
							for (String testColumn : tableDef.getKeys())
							{
								String testXPath = xPathByColumn.get(testColumn.toLowerCase());
								if (!StringUtils.isNullOrEmpty(testXPath) && testXPath.startsWith("phones") && testXPath.contains("$resources[0]"))
								{
									moveToFirst = false;
								}
							}
						}
						if (moveToFirst)
						{
							colXPath = StringUtils.replace(colXPath, "$resources[1]", "$resources[0]");
						}
						//then populate the XML stuff
						colXPath = ns + buildXPath(colXPath, "phoneNumber", "sc:", label);
					}
					else if (colXPath.startsWith("emails"))
					{
						colXPath = ns + buildXPath(colXPath, "email", "sc:", label);
					}
					else if (!colXPath.startsWith("/"))
					{
						//relative path
						colXPath = ns + buildXPath(colXPath, "", ns, label);
					}
					if (colXPath.startsWith("/"))
					{
						xPath = new StringBuilder(colXPath);
					}
					else if (xPath.length() == 5 && xPath.indexOf("$uuid") == 0)
					{
						xPath.append(buildXPath(colXPath, "", "", ""));
					}
					else
					{
						xPath.append("/").append(colXPath);
					}
				}
				else
				{
					if (!columnMap.containsKey(colName))
					{
						throw new ConnectorException("AdoSageUK", column + " is ReadOnly and cannot be modified.");
					}
					if (!StringUtils.isNullOrEmpty(label))
					{
						xPath.append("[").append(label).append("]");
					}
					xPath.append("/").append(ns).append(columnMap.get(colName));
				}
				//dates and date times are sent as yyyy-MM-dd'T'HH:mm:ss
				String tmpValue = StringUtils.valueOrDefault(tableDef.get(column), "");
				// Only the datetime and date lists are checked here. Both kinds of column are sent
				// in full datetime form; an unparsable value fails the whole request.
				if (dateTimeColumns.contains(column) || dateColumns.contains(column))
				{
					try
					{
						tmpValue = SageDate.valueOf(tmpValue).format("yyyy-MM-dd'T'HH:mm:ss");
					}
					catch (ConnectorException cEx)
					{
						throw new ConnectorException("AdoSageUK", "Invalid Datetime format specified (" + tmpValue + ")");
					}
				}
				// Each XPath and value pair is appended as a new repeated entry; the two calls
				// must stay in this order so they pair up.
				request.set("RequestFieldXPath#", xPath.toString());
				request.set("RequestFieldValue#", tmpValue);
			}

		}
	}

	/**
	 * Loads from the configuration which columns are AggregateColumns (ie Line Items) and which child
	 * tables store their data. The child table is needed to get the columns that are in that
	 * particular resource
	 * <p/>
	 * We also map out the aggregate columns (LineItem_* etc) to their corresponding local columns
	 *
	 * @param tableDef The current table definition
	 */
	public void loadAggregates(PropertyBag tableDef) throws ConnectorException
	{
		//Recover the aggregates from the configuration
		if (StringUtils.isNullOrEmpty(context.getProperty("AggregateColumns"))
			|| StringUtils.isNullOrEmpty(context.getProperty("ChildTables")))
		{
			//No aggregates
			return;
		}

		String[] aggCols = StringUtils.split(context.getProperty("AggregateColumns"), ",");
		String[] childTabs = StringUtils.split(context.getProperty("ChildTables"), ",");
		//Check the config is set up correctly
		if (aggCols.length < 1 || aggCols.length != childTabs.length)
		{
			return;
		}
		//We have one tuple per Aggregate, so loop and build up
		for (int ii = 0; ii < childTabs.length; ii++)
		{
			AggregateColumn currentAggCol = new AggregateColumn();
			currentAggCol.childTable = childTabs[ii];
			currentAggCol.aggregateColumn = aggCols[ii];
			// The aggregate input is read from the table definition's column of that name. It
			// holds the row data parsed in addAggregateFields.
			currentAggCol.input = tableDef.get(currentAggCol.aggregateColumn);
			//find the table def
			for (int jj = 0; jj < columns.length; jj++)
			{
				if (columns[jj].get("ColumnName").toLowerCase().equals(currentAggCol.aggregateColumn.toLowerCase()))
				{
					currentAggCol.xPath = StringUtils.valueOrDefault(columns[jj].get("other:xPath"), "");
					break;
				}
			}
			//Query describeTable to get the subfields
			PropertyBag query = context.newPropertyBag();
			query.set("query:table", currentAggCol.childTable);
			//Transfer the Connection object in
			query.set("connectionobject", ConnectionUtils.getConnectionObject(context));
			//Build up the Query connection then use it to get the column details
			PropertyBag[] childCols = context.executeQuery(new QueryRequest(), query);
			for (int kk = 0; kk < childCols.length; kk++)
			{
				PropertyBag child = childCols[kk];
				String columnName = child.get("ColumnName");
				//If it's readonly then we don't care about it
				if (!StringUtils.toBoolean(child.get("IsReadOnly"), false))
				{
					//Just keep the column names
					currentAggCol.columnMap.put(columnName.toLowerCase(), lowerFirstChar(columnName));
					//And the XPaths
					currentAggCol.xPathMap.put(columnName.toLowerCase(), StringUtils.valueOrDefault(child.get("other:xPath"), ""));
				}
			}
			//Now add the AggregateColumn info into a collection
			aggregates.add(currentAggCol);
		}
	}

	/**
	 * Parses the aggregate input, made of rows of elements named after the local column names, and adds each element as a request field.
	 */
	protected void addAggregateFields(PropertyBag request, AggregateColumn currAggCol, String startElement, String ns) throws ConnectorException
	{
		XmlNavigator navigator = new XmlNavigator(this, this);
		navigator.setLenient(true);
		try
		{
			// Each path step gets the namespace, e.g. "a/b" with "crm:" becomes "a/crm:b"; a
			// leading "/crm:" is added if it is missing.
			String aggXPath = StringUtils.replace(currAggCol.xPath, "/", "/" + ns);
			if (aggXPath.indexOf('/') != 0)
			{
				aggXPath = "/" + ns + aggXPath;
			}
			String aggStartElement = startElement + aggXPath;

			navigator.load(currAggCol.input);
			//Move to the child table
			String relativePath = "/" + currAggCol.childTable;
			navigator.moveTo(relativePath);
			// XmlNavigator positions are 1-based, so the loops run from 1 to the child count
			// inclusive.
			int rowMax = navigator.getChildCount() + 1;
			for (int ii = 1; ii < rowMax; ii++)
			{
				//Move to the current item so we can get the names
				navigator.moveTo(relativePath + "/Row[" + ii + "]");
				//Now loop inside
				int elementMax = navigator.getChildCount() + 1;
				for (int jj = 1; jj < elementMax; jj++)
				{
					//Move to the current element
					navigator.moveTo(relativePath + "/Row[" + ii + "]/[" + jj + "]");
					String elementKey = navigator.getElementName().toLowerCase();
					//Check it is in our collection
					if (!currAggCol.columnMap.containsKey(elementKey))
					{
						throw new ConnectorException("AdoSageUK", navigator.getElementName() + " is not a valid element for " + currAggCol.aggregateColumn + ".");
					}
					StringBuilder xPath = new StringBuilder();
					// Request indexes are 0-based, hence ii - 1: the first Row maps to [0].
					xPath.append(aggStartElement).append("[").append(ii - 1).append("]");
					//Check if we've got an XPath, and if not use ns + the column name
					if (!StringUtils.isNullOrEmpty(currAggCol.xPathMap.get(elementKey)))
					{
						String nodeXPath = currAggCol.xPathMap.get(elementKey);
						// A "$uuid" node becomes an attribute ("@sdata:uuid"), so it takes no
						// "/ns" step.
						if (!nodeXPath.equals("$uuid"))
						{
							xPath.append("/").append(ns);
						}
						xPath.append(buildXPath(nodeXPath, "", ns, ""));
					}
					else
					{
						xPath.append("/").append(ns).append(currAggCol.columnMap.get(elementKey));
					}
					//now add the path / values into the request
					request.set("RequestFieldXPath#", xPath.toString());
					request.set("RequestFieldValue#", StringUtils.valueOf(navigator.getValue()));
				}
			}
		}
		catch (ConnectorException cEx)
		{
			throw cEx;
		}
		catch (Exception ex)
		{
			throw new InvalidInputException("The input for " + currAggCol.aggregateColumn + " could not be parsed.");
		}
	}

	/**
	 * Correctly formats an XPath. Takes an input and an element name, and tries to build a valid sentence. For example,
	 * you might want to build:
	 * /salesInvoices/LineItems[1]/RelatedLedgerAccountLink.account (where the input path is RelatedLedgerAccountLink.account)
	 * /salesInvoices/LineItems[2]/RelatedLedgerAccountLink (where the input path is RelatedLedgerAccountLink)
	 */
	private String buildXPath(String xPath, String element, String prefix, String idx) throws ConnectorException
	{
		//Check for $resources
		StringBuilder ret = new StringBuilder();
		int resMatch = xPath.indexOf("$resources");
		// For "addresses/$resources[1]/line1" with element "postalAddress", prefix "sc:" and an
		// empty idx, the result is "addresses/sc:postalAddress[1]/sc:line1". A path starting with
		// "$resources" (index 0) falls through to the slash branch instead. A path with no slash
		// after "$resources" throws.
		if (resMatch > 0)
		{
			//Build in two chunks
			ret.append(xPath.substring(0, resMatch - 1));
			if (idx.length() > 0)
			{
				ret.append("[").append(idx).append("]");
			}
			//Only do the element if it's filled
			if (!StringUtils.isNullOrEmpty(element))
			{
				ret.append("/");
				if (prefix.length() > 0)
				{
					ret.append(prefix);
				}
				ret.append(element);
			}
			//Copy what follows $resources up to the next slash
			int newOffset = resMatch + "$resources".length();
			int slashMatch = xPath.indexOf("/", newOffset);
			ret.append(xPath.substring(newOffset, slashMatch));
			//check for @sdata:uuid
			if (xPath.endsWith("$uuid"))
			{
				ret.append("@sdata:uuid");
			}
			else
			{
				//Now add rest of path
				ret.append("/");
				if (prefix.length() > 0)
				{
					ret.append(prefix);
				}
				ret.append(xPath.substring(slashMatch + 1));
			}
		}
		else if (xPath.contains("/"))
		{
			int afterslash = xPath.lastIndexOf("/") + 1;
			ret.append(xPath.substring(0, afterslash - 1));
			if (idx.length() > 0)
			{
				ret.append("[").append(idx).append("]");
			}
			//check for @sdata:uuid
			if (xPath.endsWith("$uuid"))
			{
				ret.append("@sdata:uuid");
			}
			else
			{
				ret.append("/");
				if (prefix.length() > 0)
				{
					ret.append(prefix);
				}
				ret.append(xPath.substring(afterslash));
			}
		}
		else
		{
			if (xPath.equals("$uuid"))
			{
				ret.append("@sdata:uuid");
			}
			else
			{
				ret.append(xPath);
			}
		}
		return ret.toString();
	}

	/**
	 * This function determines which columns in the table are required, depending on the required fields in the table def
	 *
	 * @param tableDef The table definition
	 * @param prefix   The prefix used to identify and check the appropriate fields
	 */
	private void checkRequiredFields(PropertyBag tableDef, String prefix) throws ConnectorException
	{
		if (prefix.length() == 0)
		{
			return;
		}
		//walk through the required if present fields, and work out if we need them or not
		Enumeration requires = requiredIfPresentByColumn.keys();
		while (requires.hasMoreElements())
		{
			String requiredCol = (String) requires.nextElement();
			// A column applies only when its requiredIfPresent value equals the current action
			// name, e.g. "Post".
			if (requiredIfPresentByColumn.get(requiredCol).equals(this.action))
			{
				//We need it if:
				//A. the action is Put and the column is a UUID column with the prefix, which must be in the where clause
				//B. otherwise, the column has the prefix and must be in the table def
				if (action.equals(PUT_VERB))
				{
					// On Update, the UUID columns carrying the prefix must come from the where
					// clause, because they identify the sub-entity being changed.
					if (requiredCol.startsWith(prefix) && requiredCol.endsWith("UUID"))
					{
						// see if one is included
						if (StringUtils.isNullOrEmpty(whereTemplate.get(requiredCol)))
						{
							throw new ConnectorException("AdoSageUK", requiredCol + " is a required field when performing an Update.");
						}
					}
				}
				else
				{
					if (requiredCol.startsWith(prefix))
					{
						//Looks to see if the column is in the tableDef
						if (StringUtils.isNullOrEmpty(tableDef.get(requiredCol)))
						{
							throw new ConnectorException("AdoSageUK", requiredCol + " is a required field.");
						}
					}
				}
			}
		}
	}

	/**
	 * Builds the query string from the inputs.
	 */
	private String buildQueryString(Hashtable<String, String> queryParams) throws ConnectorException
	{
		StringBuilder ret = new StringBuilder();
		// Hashtable enumeration order is unspecified, so the parameter order in the query string
		// can vary between runs.
		Enumeration keys = queryParams.keys();
		while (keys.hasMoreElements())
		{
			String key = (String) keys.nextElement();
			if (!StringUtils.isNullOrEmpty(queryParams.get(key)))
			{
				//Add the spacer
				if (ret.length() > 0)
				{
					ret.append("&");
				}
				//URLEncode the value (then set back the commas)
				String value = StringUtils.urlEncode(queryParams.get(key), true);
				value = StringUtils.replace(value, "+", "%20");
				value = StringUtils.replace(value, "%2C", ",");
				//add it to the collection
				ret.append(key).append("=").append(value);
			}
		}
		return ret.toString();
	}

	/**
	 * Converts a Date(...) literal into a datetime string
	 */
	protected String parseDateLiteral(String json)
	{
		//For example /Date(1441543200000-0000)/
		int datePos = json.indexOf("Date(");
		if (datePos < 0)
		{
			return json;
		}
		try
		{
			// For "/Date(1441543200000-0000)/", this takes "1441543200000-0000", and the part
			// before '-' (or '+') is taken as epoch milliseconds. Malformed input returns "".
			String data = json.substring(datePos + 5, json.indexOf(")"));
			String[] dateParts = StringUtils.split(data, "-");
			if (dateParts.length == 1)
			{
				dateParts = StringUtils.split(data, "+");
			}
			long longDate = StringUtils.toLong(dateParts[0], 0L);
			SageDate dt = new SageDate(longDate);
			return dt.toString();
		}
		catch (Exception ex)
		{
			return "";
		}

	}

	/**
	 * Lowercases the first character.
	 */
	protected String lowerFirstChar(String input) throws ConnectorException
	{
		if (input == null)
		{
			return "";
		}
		if (input.length() <= 1)
		{
			return input.toLowerCase();
		}
		// Maps a column name to the element name, e.g. "Reference" becomes "reference".
		return Character.toLowerCase(input.charAt(0)) + input.substring(1);
	}

	/**
	 * The definition for the Aggregate columns
	 */
	protected class AggregateColumn
	{
		/**
		 * columnMap maps lowercase child column names to element names; xPathMap maps them to
		 * configured XPaths, which may be empty.
		 */
		public String childTable = "";
		public String aggregateColumn = "";
		public String xPath = "";
		public Hashtable<String, String> columnMap = new Hashtable<String, String>();
		public Hashtable<String, String> xPathMap = new Hashtable<String, String>();
		/**
		 * Raw aggregate input, taken from the table definition's column named after aggregateColumn.
		 */
		public String input = "";
	}
}
