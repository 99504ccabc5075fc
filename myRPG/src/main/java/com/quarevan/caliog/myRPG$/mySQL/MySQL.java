/*
 * Reads MySQL connection settings from a YAML file and keeps one JDBC connection per instance,
 * opened when the instance is created. write acts as an upsert. It asks existsValue whether a row
 * already holds the first key's value, then builds an UPDATE or an INSERT with every value bound
 * as a parameter and runs it through the parameterised queryUpdate. Statements and result sets are
 * closed after each call, but the connection stays open until closeConnection. useMySQL and the
 * config field are static and shared by all instances.
 */
package com.quarevan.caliog.myRPG$.mySQL;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.bukkit.configuration.file.YamlConfiguration;

public class MySQL
{
    /**
     * Loaded once when the class is initialised; every instance reads its connection fields from
     * this same configuration.
     */
    public static YamlConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/myRPG/myConfig/mysql.yml"));

    /**
     * Field initialisers run before the constructor body, so openConnection already sees these
     * values.
     */
    private final String host = config.getString("host");
    private final int port = config.getInt("port");
    private final String username = config.getString("username");
    private final String password = config.getString("password");
    private final String database = config.getString("database");

    private Connection con;

    public static boolean useMySQL()
    {
        return config.getBoolean("use-mysql");
    }

    public MySQL()
    {
        con = openConnection();
    }

    public Connection openConnection()
    {
        try
        {
            // Loads the driver by class name; if it is not on the classpath, the exception is
            // printed and the method falls through to return null.
            Class.forName("com.mysql.jdbc.Driver");
            return DriverManager.getConnection("jdbc:mysql://" + host + ":" + port + "/" + database,
            username, password);
        }
        catch(SQLException | ClassNotFoundException e)
        {
            e.printStackTrace();
        }

        // Null is the failure signal; the constructor stores it in con, and hasConnection then
        // reports false.
        return null;
    }

    /**
     * keys and values are paired by index, and keys[0] with values[0] identifies the row to
     * update.
     */
    public void write(String table, String[] keys, String[] values)
    {
        // values are bound as statement parameters instead of being pasted into the SQL text
        if(this.existsValue(table, keys[0], values[0]))
        {
            String update = "UPDATE " + table + " SET ";
            // One slot per key plus a final one for the WHERE value.
            String[] params = new String[keys.length + 1];

            for(int i = 0; i < keys.length; i++)
            {
                update = update + "`" + keys[i] + "`=?, ";
                params[i] = String.valueOf(values[i]);
            }
            // With keys {name, exp} and values {Bob, 5}, the SQL is UPDATE t SET `name`=?, `exp`=?
            // WHERE `name`=? and the params are Bob, 5, Bob.
            params[keys.length] = String.valueOf(values[0]);

            update += "#";
            // The # marker pins the trailing comma so replaceAll swaps only that last ", " for the
            // WHERE clause; ", #" holds no regex metacharacters.
            update = update.replaceAll(", #", " WHERE `" + keys[0] + "`=?");

            this.queryUpdate(update, params);
        }
        else
        {
            String insert = "INSERT INTO " + table + " (";

            for(int i = 0; i < keys.length; i++)
            {
                insert = insert + "`" + keys[i] + "`, ";
            }

            insert += "#";
            // The same marker trick closes the column list and opens VALUES.
            insert = insert.replaceAll(", #", ") VALUES (");

            // Sized by values, so one ? placeholder is emitted per value.
            String[] params = new String[values.length];
            for(int i = 0; i < values.length; i++)
            {
                insert = insert + "?, ";
                params[i] = String.valueOf(values[i]);
            }

            insert += "#";
            insert = insert.replaceAll(", #", ")");

            this.queryUpdate(insert, params);
        }
    }

    /**
     * The where text is put into the SQL as given. found starts true, so a failed query reports true.
     */
    public boolean exists(final String table, String where)
    {
        ResultSet rs = null;
        PreparedStatement st = null;

        boolean found = true;

        try
        {
            // last() needs a scrollable result set
            st = con.prepareStatement("SELECT * FROM " + table + " WHERE " + where, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
            rs = st.executeQuery();

            // On an empty result set getRow returns 0, so any row leaves found true.
            rs.last();
            if(rs.getRow() == 0 ) found = false;
        }
        catch(SQLException e)
        {
            e.printStackTrace();
        }

        // The catch swallows the exception, so this line is reached on both paths.
        closeResources(rs, st);
        return found;
    }

    /**
     * Unlike exists, the value is bound as a parameter against a backtick-quoted column; found
     * again starts true, so after a failed query write takes the UPDATE branch.
     */
    private boolean existsValue(String table, String key, String value)
    {
        ResultSet rs = null;
        PreparedStatement st = null;

        boolean found = true;

        try
        {
            st = con.prepareStatement("SELECT * FROM " + table + " WHERE `" + key + "`=?", ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
            st.setString(1, String.valueOf(value));
            rs = st.executeQuery();

            rs.last();
            if(rs.getRow() == 0 ) found = false;
        }
        catch(SQLException e)
        {
            e.printStackTrace();
        }

        closeResources(rs, st);
        return found;
    }

    /**
     * Runs a statement without parameters, such as a CREATE TABLE; errors are printed and not
     * rethrown.
     */
    public void queryUpdate(String query)
    {
        PreparedStatement st = null;

        try
        {
            st = con.prepareStatement(query);
            st.executeUpdate();
        }
        catch(SQLException e)
        {
            e.printStackTrace();
        }
        finally
        {
            closeResources(null, st);
        }
    }

    private void queryUpdate(String query, String[] params)
    {
        PreparedStatement st = null;

        try
        {
            st = con.prepareStatement(query);
            for(int i = 0; i < params.length; i++)
            {
                // JDBC parameter indexes are 1-based, so params[0] fills the first ?.
                st.setString(i + 1, params[i]);
            }
            st.executeUpdate();
        }
        catch(SQLException e)
        {
            e.printStackTrace();
        }
        finally
        {
            closeResources(null, st);
        }
    }

    public Connection getCon()
    {
        return con;
    }

    public boolean hasConnection()
    {
        try
        {
            // isValid waits at most one second for the server to answer.
            if(con == null || !con.isValid(1)) return false;
        }
        catch(SQLException e)
        {
            return false;
        }

        return true;
    }

    public void closeResources( ResultSet rs, PreparedStatement st)
    {
        try
        {
            // The result set is closed before its statement; if closing it throws, the statement
            // is left open.
            if(rs != null)
            {
                rs.close();
            }

            if(st != null)
            {
                st.close();
            }
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
    }

    public void closeConnection()
    {
        // After a failed connect there is no connection to close.
        if(this.con == null)
        {
            return;
        }
        try
        {
            this.con.close();
            // Cleared only after a successful close; if close throws, con keeps the old reference.
            this.con = null;
        }
        catch (SQLException e)
        {
            return;
        }
    }
}
