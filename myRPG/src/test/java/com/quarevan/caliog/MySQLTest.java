package com.quarevan.caliog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.jupiter.api.Test;

/**
 * With use-mysql, player data goes to the myRPG_players table of the MariaDB server of this
 * machine (.ci/run starts it; MYSQL_HOST, MYSQL_DATABASE, MYSQL_USER and MYSQL_PASSWORD point
 * elsewhere).
 */
public class MySQLTest {

	static String setting(String name, String fallback) {
		return System.getenv(name) != null ? System.getenv(name) : fallback;
	}

	@Test
	public void playerDataIsWrittenAndUpdated() throws Exception {
		String host = setting("MYSQL_HOST", "localhost"), database = setting("MYSQL_DATABASE", "myrpg"),
				user = setting("MYSQL_USER", "myrpg"), password = setting("MYSQL_PASSWORD", "myrpg");
		String url = "jdbc:mysql://" + host + ":3306/" + database;
		try (Connection con = DriverManager.getConnection(url, user, password); Statement st = con.createStatement()) {
			st.executeUpdate("DROP TABLE IF EXISTS myRPG_players");
			Console c = new Console();
			c.write("myConfig/mysql.yml", "use-mysql: true\nhost: " + host + "\nport: 3306\nusername: " + user
					+ "\npassword: " + password + "\ndatabase: " + database + "\n");
			c.run("join A", "A kill ZOMBIE", "A quit", "join A", "A kill ZOMBIE", "A quit");
			try (ResultSet rs = st.executeQuery("SELECT * FROM myRPG_players")) {
				assertTrue(rs.next());
				assertEquals("A", rs.getString("name"));
				assertEquals("400", rs.getString("exp"));
				assertEquals("1", rs.getString("level"));
				assertEquals("", rs.getString("class"));
				assertEquals("null", rs.getString("race"));
				assertEquals("110", rs.getString("money"));
				// the second save updated the row instead of adding one
				assertTrue(!rs.next());
			}
		}
	}
}
