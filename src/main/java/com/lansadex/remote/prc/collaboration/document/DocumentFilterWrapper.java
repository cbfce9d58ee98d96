package com.lansadex.remote.prc.collaboration.document;

import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPNullPointerException;

/**
 * Wraps an IXPDocumentFilter, which filters the results when you query for
 * documents.
 * 
 * <p>
 * A document filter specifies the maximum number of items to return, as well
 * as the query orders by which they will be sorted.
 * <p>
 * In addition to these query refinement options, the filter also specifies the
 * DocumentFilterType for the search, e.g. DocumentFilterType.ALL or
 * DocumentFilterType.CHECKED_OUT_BY_CURRENT_USER.
 * <p>
 * Finally, the restoreSecurity setting indicates whether or not to restore
 * inconsistent document security levels encountered during the query.
 * <p>
 */
public class DocumentFilterWrapper implements IDocumentFilter {

	/**
	 * Every call delegates to this filter. XP exceptions are rethrown as the matching java.lang
	 * type built from the message alone, so the original exception is not kept as the cause.
	 */
	private IXPDocumentFilter wrappedInterface;

	public DocumentFilterWrapper(IXPDocumentFilter wrappedInterface) {
		this.wrappedInterface = wrappedInterface;
	}

	public Object getUnderlyingObject() {
		return wrappedInterface;
	}

	public String toString() {
		return wrappedInterface.toString();
	}

	/**
	 * The filter type restricts the returned result, ranging from all of the
	 * items in the queried folder to only items that are checked out by the
	 * current user.
	 * 
	 * @return A DocumentFilterType.
	 */
	public DocumentFilterType getFilterType() {
		// The cast holds because each DocumentFilterType constant maps its XP value to itself when
		// it is created.
		XPDocumentFilterType _resultRaw = wrappedInterface.getFilterType();
		DocumentFilterType _result = (DocumentFilterType) _resultRaw
				.getNativeObject();
		return _result;
	}

	/**
	 * The maximum number of results that will be returned by queries.
	 * 
	 * @return maximum number of results returned by queries
	 */
	public int getMaximumResults() {
		int _resultRaw = wrappedInterface.getMaximumResults();
		int _result = _resultRaw;
		return _result;
	}

	/**
	 * Gets the orders of the results. Each entry in the array is a
	 * DocumentQueryOrder which contains a DocumentAttribute and an ordering
	 * direction for that attribute.
	 * 
	 * @return Specifies the query orders by which to query.
	 */
	public DocumentQueryOrder[] getQueryOrders() {
		XPDocumentQueryOrder[] _resultRaw = wrappedInterface.getQueryOrders();
		// A new array of new native orders is built on every call. An empty XP array gives an
		// empty result.
		DocumentQueryOrder[] _result = new DocumentQueryOrder[_resultRaw.length];
		for (int i = 0; i < _resultRaw.length; i++) {
			DocumentQueryOrder temp = DocumentQueryOrder
					.createNativeQueryOrder(_resultRaw[i]);
			_result[i] = temp;
		}
		return _result;
	}

	/**
	 * This attribute indicates whether or not to check for inheritance
	 * inconsistencies in document security levels and, if encountered, restore
	 * them.
	 * 
	 * @return true if inconsistent security levels are to be restored.
	 */
	public boolean isRestoreSecurity() {
		boolean _resultRaw = wrappedInterface.isRestoreSecurity();
		boolean _result = _resultRaw;
		return _result;
	}

	/**
	 * Sets the filter type, which restricts the returned result, ranging from
	 * all of the items in the queried folder to only items that are checked out
	 * by the current user.
	 * 
	 * @param filterType
	 *            The type to filter the query by.
	 * 
	 * @throws NullPointerException
	 *             Thrown if filterType is null
	 */
	public void setFilterType(DocumentFilterType filterType) {
		try {
			// A null filterType throws a plain NullPointerException here, before the wrapped
			// filter is touched. The catch covers a null reported by the wrapped filter itself.
			XPDocumentFilterType _filterType = (XPDocumentFilterType) filterType
					.getUnderlyingObject();
			wrappedInterface.setFilterType(_filterType);
		} catch (XPNullPointerException nullPointerException) {
			throw new NullPointerException(nullPointerException.GetMessage());
		}
	}

	/**
	 * Sets the maximum number of query results to be returned.
	 * 
	 * @param maximumResults
	 *            The maximum number of results to include in the response to a
	 *            query.
	 * 
	 * @throws IllegalArgumentException
	 *             If maximumResults is not an allowed value.
	 */
	public void setMaximumResults(int maximumResults) {
		try {
			int _maximumResults = maximumResults;
			// Range checking is left to the wrapped filter. Its rejection is rethrown as
			// IllegalArgumentException.
			wrappedInterface.setMaximumResults(_maximumResults);
		} catch (XPIllegalArgumentException illegalArgumentException) {
			throw new IllegalArgumentException(illegalArgumentException
					.GetMessage());
		}
	}

	/**
	 * Sets the query orders by which the results are sorted.
	 * 
	 * @param queryOrders
	 *            The orders, by which to order the results.
	 * 
	 * @throws IllegalArgumentException
	 *             Thrown if the query orders are rejected by the filter.
	 * @throws NullPointerException
	 *             Thrown if queryOrders is null
	 */
	public void setQueryOrders(DocumentQueryOrder[] queryOrders) {
		try {
			// A null array or a null element throws NullPointerException during this conversion,
			// so the wrapped filter keeps its previous orders. The order of the array is preserved
			// one to one.
			XPDocumentQueryOrder[] _queryOrders = new XPDocumentQueryOrder[queryOrders.length];
			for (int i = 0; i < queryOrders.length; i++) {
				XPDocumentQueryOrder temp = (XPDocumentQueryOrder) queryOrders[i]
						.GetUnderlyingObject();
				_queryOrders[i] = temp;
			}
			wrappedInterface.setQueryOrders(_queryOrders);
		} catch (XPIllegalArgumentException illegalArgumentException) {
			throw new IllegalArgumentException(illegalArgumentException
					.GetMessage());
		} catch (XPNullPointerException nullPointerException) {
			throw new NullPointerException(nullPointerException.GetMessage());
		}
	}

	/**
	 * This attribute indicates whether or not to check for inheritance
	 * inconsistencies in document security levels and, if encountered, restore
	 * them.
	 * 
	 * @param restoreSecurity
	 *            true to restore inconsistent security levels.
	 */
	public void setRestoreSecurity(boolean restoreSecurity) {
		boolean _restoreSecurity = restoreSecurity;
		wrappedInterface.setRestoreSecurity(_restoreSecurity);
	}

}
