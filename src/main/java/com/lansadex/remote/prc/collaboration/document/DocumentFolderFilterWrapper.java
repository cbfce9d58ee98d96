package com.lansadex.remote.prc.collaboration.document;

import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPNullPointerException;

/**
 * Wraps an IXPDocumentFolderFilter, which filters the results when you query
 * for document folders.
 * <p>
 * A document folder filter specifies the maximum number of items to return,
 * as well as the query orders by which they will be sorted, e.g.
 * LAST_MODIFIED first, then NAME.
 * <p>
 */
public class DocumentFolderFilterWrapper implements IDocumentFolderFilter {

	/**
	 * Every call delegates to this filter. XP exceptions are rethrown as java.lang types carrying
	 * only the message.
	 */
	private IXPDocumentFolderFilter wrappedInterface;

	public DocumentFolderFilterWrapper(
			IXPDocumentFolderFilter wrappedInterface) {
		this.wrappedInterface = wrappedInterface;
	}

	public Object getUnderlyingObject() {
		return wrappedInterface;
	}

	public String toString() {
		return wrappedInterface.toString();
	}

	/**
	 * The maximum number of results that will be returned by queries
	 * 
	 * @return maximum number of results returned by queries
	 */
	public int getMaximumResults() {
		int _resultRaw = wrappedInterface.getMaximumResults();
		int _result = _resultRaw;
		return _result;
	}

	/**
	 * Returns an array of DocumentFolderQueryOrders specifying the query
	 * orders that have been set thus far in the filter.
	 * 
	 * @return Specifies the query orders by which to query.
	 */
	public DocumentFolderQueryOrder[] getQueryOrders() {
		XPDocumentFolderQueryOrder[] _resultRaw = wrappedInterface
				.getQueryOrders();
		// Each returned order is built around a new XP order. Changing it does not alter this
		// filter until it is passed back through setQueryOrders().
		DocumentFolderQueryOrder[] _result = new DocumentFolderQueryOrder[_resultRaw.length];
		for (int i = 0; i < _resultRaw.length; i++) {
			DocumentFolderQueryOrder temp = DocumentFolderQueryOrder
					.createNativeQueryOrder(_resultRaw[i]);
			_result[i] = temp;
		}
		return _result;
	}

	/**
	 * This attribute indicates whether or not to check for inheritance
	 * inconsistencies in folder security levels and, if encountered, restore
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
	 * Sets the maximum number of query results to be returned.
	 * 
	 * @param maximumResults
	 *            Specifies the maximum number of results to return.
	 * 
	 * @throws IllegalArgumentException
	 *             If maximumResults is not an allowed value.
	 */
	public void setMaximumResults(int maximumResults) {
		try {
			int _maximumResults = maximumResults;
			// Which values are allowed is decided by the wrapped filter. Its rejection surfaces as
			// IllegalArgumentException.
			wrappedInterface.setMaximumResults(_maximumResults);
		} catch (XPIllegalArgumentException illegalArgumentException) {
			throw new IllegalArgumentException(illegalArgumentException
					.GetMessage());
		}
	}

	/**
	 * Sets the query orders by which results are sorted.
	 * 
	 * @param queryOrders
	 *            the orders, by which to order the results.
	 * 
	 * @throws IllegalArgumentException
	 *             Thrown if the query orders are rejected by the filter.
	 * @throws NullPointerException
	 *             Thrown if queryOrders is null
	 */
	public void setQueryOrders(DocumentFolderQueryOrder[] queryOrders) {
		try {
			// A null array or a null element throws NullPointerException during this conversion,
			// before the wrapped filter is called, so its previous orders stay in place.
			XPDocumentFolderQueryOrder[] _queryOrders = new XPDocumentFolderQueryOrder[queryOrders.length];
			for (int i = 0; i < queryOrders.length; i++) {
				// The package-private GetUnderlyingObject() returns the order's own XP object, not
				// a new one.
				XPDocumentFolderQueryOrder temp = (XPDocumentFolderQueryOrder) queryOrders[i]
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
	 * inconsistencies in folder security levels and, if encountered, restore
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
