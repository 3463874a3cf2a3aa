/*
 * Runs each query on a fresh JDBC connection to the database the jdbc bundle names, lets
 * QueryRunner map the rows through the caller's handler, then closes the connection; SQL failures
 * are logged, not thrown.
 */
package com.github.bradeLia.jdbc;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ResourceBundle;

import org.apache.commons.dbutils.QueryRunner;
import org.apache.commons.dbutils.ResultSetHandler;
import org.apache.log4j.Logger;

/**
 * Runs queries against the database that the "jdbc" bundle (jdbc.properties)
 * names by its url, user and password.
 */
public class JDBCUtils {

    private static final Logger log = Logger.getLogger(JDBCUtils.class);

    /**
     * Loaded once when the class initialises; if the bundle is absent, getBundle throws
     * MissingResourceException and the class cannot be used.
     */
    private static ResourceBundle res = ResourceBundle.getBundle("jdbc");

    /**
     * Opens a connection, runs the SQL with its parameters, closes the
     * connection and returns the handler's result.
     * 
     * @param sql
     *            the query
     * @param rsh
     *            turns the result set into the result
     * @param params
     *            values for the query's parameters
     * @return the handler's result, or null when the query fails
     */
    public static <T> T query(String sql, ResultSetHandler<T> rsh,
            Object... params) {
        // Try-with-resources closes the connection on every path, including when the query throws.
        try (Connection conn = DriverManager.getConnection(
                res.getString("url"), res.getString("user"),
                res.getString("password"))) {
            return new QueryRunner().query(conn, sql, rsh, params);
        } catch (SQLException e) {
            log.error("Query failed: " + sql, e);
            // Null here cannot be told apart from a handler that returns null.
            return null;
        }
    }
}
