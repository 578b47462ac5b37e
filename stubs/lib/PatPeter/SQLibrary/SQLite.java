package lib.PatPeter.SQLibrary;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.logging.Logger;

/**
 * Stand-in for the SQLite helper library that the plug-in imports (not the real library, which no
 * reachable registry serves): the database file <name>.db in a folder, worked through
 * org.xerial:sqlite-jdbc.
 */
public class SQLite {
	private final Logger log;
	private final String prefix;
	private final File file;
	private Connection connection;

	public SQLite(Logger log, String prefix, String name, String folder) {
		this.log = log;
		this.prefix = prefix;
		this.file = new File(folder, name + ".db");
	}

	public void open() throws SQLException {
		connection = DriverManager.getConnection("jdbc:sqlite:" + file.getAbsolutePath());
	}

	public void close() {
		try {
			if (connection != null) {
				connection.close();
			}
		} catch (SQLException e) {
			log.warning(prefix + ": " + e.getMessage());
		}
	}

	public boolean checkTable(String table) {
		try (PreparedStatement statement = connection.prepareStatement("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?")) {
			statement.setString(1, table);
			return statement.executeQuery().next();
		} catch (Exception e) {
			log.warning(prefix + ": " + e.getMessage());
			return false;
		}
	}

	/**
	 * Runs any statement. A SELECT gives its rows; any other statement gives one row holding the
	 * number of rows it changed. On an error it logs and gives null.
	 */
	public ResultSet query(String sql) {
		try {
			Statement statement = connection.createStatement();
			statement.closeOnCompletion();
			if (!statement.execute(sql)) {
				return statement.executeQuery("SELECT changes()");
			}
			return statement.getResultSet();
		} catch (Exception e) {
			log.warning(prefix + ": " + e.getMessage());
			return null;
		}
	}
}
