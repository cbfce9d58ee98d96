package com.lansadex.server.impl.core;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openkernel.db.IOKDBCursor;
import com.lansadex.openkernel.db.IOKDBResultSet;
import com.lansadex.openkernel.db.IOKDBRow;
import com.lansadex.openkernel.db.IOKDatabaseService;
import com.lansadex.openkernel.http.IOKHttpService;
import com.lansadex.openkernel.impl.openhttp.core.PTOpenHttpService;
import com.lansadex.server.PortalObjectsFactory;

/**
 * Stand-in for the portal server's internal services (the portal server is not available
 * here): direct SQL on the portal database, and the HTTP client the portal makes its requests
 * with.
 */
public class InternalSession
{
	private static IOKHttpService s_httpService;

	private InternalSession()
	{
	}

	/**
	 * @return SQL cursors on the portal database of PortalObjectsFactory
	 */
	public static IOKDatabaseService GetDatabaseService()
	{
		return new IOKDatabaseService()
		{
			public IOKDBCursor CreatePTCursor(String _strSql)
			{
				return new Cursor(_strSql);
			}
		};
	}

	public static synchronized IOKHttpService GetHttpService()
	{
		if (null == s_httpService)
			s_httpService = new PTOpenHttpService();
		return s_httpService;
	}

	/**
	 * SQL whose ? parameters are set by index from 0, run by Open.
	 */
	private static class Cursor implements IOKDBCursor
	{
		private final String m_strSql;
		private final Map<Integer, Integer> m_parameters = new HashMap<Integer, Integer>();

		Cursor(String _strSql)
		{
			m_strSql = _strSql;
		}

		public void SetInt(int _nIndex, int _nValue)
		{
			m_parameters.put(Integer.valueOf(_nIndex), Integer.valueOf(_nValue));
		}

		public IOKDBResultSet Open(int _nMaxRows)
		{
			try (PreparedStatement statement = PortalObjectsFactory.GetConnection().prepareStatement(m_strSql))
			{
				for (Map.Entry<Integer, Integer> parameter : m_parameters.entrySet())
					statement.setInt(parameter.getKey().intValue() + 1, parameter.getValue().intValue());
				statement.setMaxRows(_nMaxRows);
				final List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
				try (ResultSet rs = statement.executeQuery())
				{
					ResultSetMetaData meta = rs.getMetaData();
					while (rs.next())
					{
						Map<String, Object> row = new HashMap<String, Object>();
						for (int i = 1; i <= meta.getColumnCount(); i++)
							row.put(meta.getColumnLabel(i).toUpperCase(), rs.getObject(i));
						rows.add(row);
					}
				}
				return new IOKDBResultSet()
				{
					public IOKDBRow GetRow(int _nRow)
					{
						if (_nRow < 0 || _nRow >= rows.size())
							throw new XPException("The result has no row " + _nRow);
						return new Row(rows.get(_nRow));
					}
				};
			}
			catch (SQLException e)
			{
				throw XPException.GetInstance("Query failed: " + m_strSql, e);
			}
		}
	}

	/**
	 * One row; columns are found by name, letter case ignored.
	 */
	private static class Row implements IOKDBRow
	{
		private final Map<String, Object> m_values;

		Row(Map<String, Object> _values)
		{
			m_values = _values;
		}

		public int GetInt(String _strColumn)
		{
			return XPConvert.ToInteger(Value(_strColumn));
		}

		public String GetString(String _strColumn)
		{
			Object value = Value(_strColumn);
			return (null == value) ? null : value.toString();
		}

		private Object Value(String _strColumn)
		{
			String strKey = _strColumn.toUpperCase();
			if (!m_values.containsKey(strKey))
				throw new XPException("The result has no column " + _strColumn);
			return m_values.get(strKey);
		}
	}
}
