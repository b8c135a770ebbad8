/*
 * Reports fixed product and driver identity values through DatabaseMetaData and leaves every other
 * metadata call to BaseDatabaseMetaData.
 */
package cdata.jdbc.sage50uk;

import ObdaRex.BaseConnection;
import ObdaRex.BaseDatabaseMetaData;

import java.sql.DatabaseMetaData;
import java.sql.SQLException;

public class Sage50UKDatabaseMetaData extends BaseDatabaseMetaData implements DatabaseMetaData {

    public Sage50UKDatabaseMetaData(BaseConnection conn) {
        super(conn);
    }

    @Override
    public String getDatabaseProductName() throws SQLException {
        return "CData JDBC Driver for Sage 50 UK 2015";
    }

    @Override
    public String getDatabaseProductVersion() throws SQLException {
        return "15.0.5816";
    }

    @Override
    public int getDriverMajorVersion() {
        return 15;
    }

    @Override
    public int getDriverMinorVersion() {
        return 0;
    }

    @Override
    public String getDriverVersion() throws SQLException {
        // Built from the two version getters, so it currently yields "15.0"; changing either
        // getter changes this string too.
        return getDriverMajorVersion() + "." + getDriverMinorVersion();
    }

}
