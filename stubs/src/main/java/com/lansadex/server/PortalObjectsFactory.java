package com.lansadex.server;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openkernel.config.IOKContext;
import com.lansadex.openkernel.http.IOKHttpSession;
import com.lansadex.server.impl.core.InternalSession;

/**
 * Stand-in for the portal server's object factory (the portal server is not available here).
 * The portal database is an in-memory H2 database that Init fills from the script
 * standin/portal/portaldb.sql: the server settings (PTSERVERCONFIG), the users (PTUSERS, with
 * the SHA-256 of their passwords) and one table of objects per object manager. Sessions are
 * made for a user by name and password, or for the guest.
 */
public class PortalObjectsFactory
{
	/** The version of this portal server. */
	public static final String SERVER_VERSION = "6.50.000";

	private static final String DATABASE_URL = "jdbc:h2:mem:portal;DB_CLOSE_DELAY=-1;NON_KEYWORDS=VALUE";
	private static final String DATABASE_SCRIPT = "/standin/portal/portaldb.sql";

	private static Connection s_connection;

	private PortalObjectsFactory()
	{
	}

	/**
	 * Opens the portal database, creating it on the first call.
	 * @param _context the portal's config context
	 */
	public static synchronized void Init(IOKContext _context)
	{
		if (null == _context)
			throw new XPException("The portal needs its config context.");
		if (null != s_connection)
			return;
		try
		{
			Connection connection = DriverManager.getConnection(DATABASE_URL, "sa", "");
			try (Statement statement = connection.createStatement())
			{
				for (String strSql : ReadScript().split(";"))
				{
					if (strSql.trim().length() > 0)
						statement.execute(strSql);
				}
			}
			s_connection = connection;
		}
		catch (Exception e)
		{
			throw XPException.GetInstance("The portal database could not be opened.", e);
		}
	}

	private static String ReadScript() throws Exception
	{
		InputStream stream = PortalObjectsFactory.class.getResourceAsStream(DATABASE_SCRIPT);
		if (null == stream)
			throw new XPException("Missing " + DATABASE_SCRIPT);
		StringBuilder sb = new StringBuilder();
		try (Reader reader = new InputStreamReader(stream, StandardCharsets.UTF_8))
		{
			char[] buffer = new char[4096];
			for (int n = reader.read(buffer); n > 0; n = reader.read(buffer))
				sb.append(buffer, 0, n);
		}
		// drop the comment lines
		return sb.toString().replaceAll("(?m)^--.*$", "");
	}

	/**
	 * @return the connection to the portal database
	 * @throws XPException before Init
	 */
	public static synchronized Connection GetConnection()
	{
		if (null == s_connection)
			throw new XPException("The portal objects factory is not initialized.");
		return s_connection;
	}

	/**
	 * @return a session of the guest user
	 */
	public static IPTSession GetGuestReadOnlySession()
	{
		return FindUser("SELECT OBJECTID, NAME, ISGUEST FROM PTUSERS WHERE ISGUEST = TRUE ORDER BY OBJECTID", null);
	}

	/**
	 * @return a session of the user with that ID
	 * @throws XPException when there is no such user
	 */
	public static IPTSession GetSessionOfUser(int _nUserID)
	{
		return FindUser("SELECT OBJECTID, NAME, ISGUEST FROM PTUSERS WHERE OBJECTID = ?", Integer.valueOf(_nUserID));
	}

	/**
	 * Logs a user in.
	 * @return the user's session
	 * @throws XPException when the name is unknown or the password is wrong
	 */
	public static IPTSession Connect(String _strUserName, String _strPassword)
	{
		try
		{
			try (PreparedStatement statement = GetConnection().prepareStatement(
				"SELECT OBJECTID, NAME, ISGUEST, PASSWORDHASH FROM PTUSERS WHERE UPPER(NAME) = UPPER(?)"))
			{
				statement.setString(1, null == _strUserName ? "" : _strUserName);
				try (ResultSet rs = statement.executeQuery())
				{
					if (!rs.next() || !Hash(_strPassword).equalsIgnoreCase(rs.getString("PASSWORDHASH")))
						throw new XPException("Invalid user name or password.");
					return new Session(rs.getInt("OBJECTID"), rs.getString("NAME"), rs.getBoolean("ISGUEST"));
				}
			}
		}
		catch (SQLException e)
		{
			throw XPException.GetInstance(e);
		}
	}

	private static IPTSession FindUser(String _strSql, Integer _nUserID)
	{
		try (PreparedStatement statement = GetConnection().prepareStatement(_strSql))
		{
			if (null != _nUserID)
				statement.setInt(1, _nUserID.intValue());
			try (ResultSet rs = statement.executeQuery())
			{
				if (!rs.next())
					throw new XPException("No such portal user.");
				return new Session(rs.getInt("OBJECTID"), rs.getString("NAME"), rs.getBoolean("ISGUEST"));
			}
		}
		catch (SQLException e)
		{
			throw XPException.GetInstance(e);
		}
	}

	/**
	 * @return the SHA-256 of the password's UTF-8 bytes, in hex
	 */
	private static String Hash(String _strPassword)
	{
		try
		{
			byte[] digest = MessageDigest.getInstance("SHA-256").digest((null == _strPassword ? "" : _strPassword).getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest)
				sb.append(String.format("%02x", b));
			return sb.toString();
		}
		catch (Exception e)
		{
			throw XPException.GetInstance(e);
		}
	}

	/**
	 * A user's session; each object manager counts the objects of its table.
	 */
	private static class Session implements IPTSession
	{
		private final int m_nUserID;
		private final String m_strUserName;
		private final boolean m_bGuest;
		private IOKHttpSession m_httpSession;

		Session(int _nUserID, String _strUserName, boolean _bGuest)
		{
			m_nUserID = _nUserID;
			m_strUserName = _strUserName;
			m_bGuest = _bGuest;
		}

		public String GetVersion() { return SERVER_VERSION; }
		public int GetUserID() { return m_nUserID; }
		public String GetUserName() { return m_strUserName; }
		public boolean IsGuest() { return m_bGuest; }

		public synchronized IOKHttpSession GetHttpUserSession()
		{
			if (null == m_httpSession)
				m_httpSession = InternalSession.GetHttpService().CreateHttpSession();
			return m_httpSession;
		}

		public IPTAdminCatalog GetAdminCatalog() { return new IPTAdminCatalog() {}; }
		public IPTObjectManager GetAuthSources() { return new Manager("PTAUTHSOURCES"); }
		public IPTObjectManager GetCommunities() { return new Manager("PTCOMMUNITIES"); }
		public IPTObjectManager GetCommunityTemplates() { return new Manager("PTCOMMUNITYTEMPLATES"); }
		public IPTObjectManager GetCrawlers() { return new Manager("PTCRAWLERS"); }
		public IPTObjectManager GetDataSources() { return new Manager("PTDATASOURCES"); }
		public IPTObjectManager GetDocumentTypes() { return new Manager("PTDOCUMENTTYPES"); }
		public IPTObjectManager GetExpressions() { return new Manager("PTEXPRESSIONS"); }
		public IPTObjectManager GetExternalOperations() { return new Manager("PTEXTERNALOPERATIONS"); }
		public IPTObjectManager GetFederatedPortals() { return new Manager("PTFEDERATEDPORTALS"); }
		public IPTObjectManager GetFilters() { return new Manager("PTFILTERS"); }
		public IPTObjectManager GetGadgetBundles() { return new Manager("PTGADGETBUNDLES"); }
		public IPTObjectManager GetGadgetContentServers() { return new Manager("PTGCSERVERS"); }
		public IPTObjectManager GetGuestLogins() { return new Manager("PTGUESTLOGINS"); }
		public IPTObjectManager GetInvitations() { return new Manager("PTINVITATIONS"); }
		public IPTObjectManager GetPages() { return new Manager("PTPAGES"); }
		public IPTObjectManager GetPageTemplates() { return new Manager("PTPAGETEMPLATES"); }
		public IPTObjectManager GetProfilePages() { return new Manager("PTPROFILEPAGES"); }
		public IPTObjectManager GetProfileSections() { return new Manager("PTPROFILESECTIONS"); }
		public IPTObjectManager GetProfileSources() { return new Manager("PTPROFILESOURCES"); }
		public IPTObjectManager GetProperties() { return new Manager("PTOBJECTPROPERTIES"); }
		public IPTObjectManager GetSavedSearches() { return new Manager("PTSAVEDSEARCHES"); }
		public IPTObjectManager GetSiteMapFolders() { return new Manager("PTSITEMAPFOLDERS"); }
		public IPTObjectManager GetSubPortals() { return new Manager("PTSUBPORTALS"); }
		public IPTObjectManager GetUserGroups() { return new Manager("PTUSERGROUPS"); }
		public IPTObjectManager GetWebServices() { return new Manager("PTWEBSERVICES"); }
	}

	/**
	 * The objects of one table.
	 */
	private static class Manager implements IPTObjectManager
	{
		private final String m_strTable;

		Manager(String _strTable)
		{
			m_strTable = _strTable;
		}

		public int QueryCount(int _nFolderID, Object[][] _filter)
		{
			String strSql = "SELECT COUNT(*) FROM " + m_strTable + (-1 == _nFolderID ? "" : " WHERE FOLDERID = ?");
			try (PreparedStatement statement = GetConnection().prepareStatement(strSql))
			{
				if (-1 != _nFolderID)
					statement.setInt(1, _nFolderID);
				try (ResultSet rs = statement.executeQuery())
				{
					rs.next();
					return rs.getInt(1);
				}
			}
			catch (SQLException e)
			{
				throw XPException.GetInstance(e);
			}
		}
	}
}
