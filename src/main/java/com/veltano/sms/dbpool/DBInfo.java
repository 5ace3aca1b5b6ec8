/*
 * Holds connection-pool parameters with defaults, exposed both as public fields and through
 * accessors. Only the minConns, maxConns and holdTimeout setters check ranges, and they replace
 * out-of-range values with fixed defaults. The full constructor and direct field writes store
 * values unchecked.
 */
package com.veltano.sms.dbpool;

/**
 * 连接池创建时候使用的参数
 */
public class DBInfo {
	// 连接池各参数的缺省值
	public  String name = "DBPOOL";
	public  String driver = "org.gjt.mm.mysql.Driver";
	public  String user = "dev";
	public  String password = "<db-password>";
	public  String URL = "";
	public  int minConns = 1;
	public  int maxConns = 10;
	public  boolean debug = false;
	/**
	 * 10 * 60000 gives 600000, the same value setHoldTimeout falls back to.
	 */
	public  int holdTimeout = 10 * 60000;
	
	/**
	 * 即实例生成时候使用缺省值
	 */
	public DBInfo() {
	}
	
	/**
	 * 实例生成时候定义各参数值
	 */
	public DBInfo(String name, String driver, String user, String password, 
			String URL, int minConns, int maxConns, int holdTimeOUT, boolean debug) {
		// Stores every argument as given, without the range checks that the setters apply.
		this.name = name;
		this.driver = driver;
		this.user = user;
		this.password = password;
		this.URL = URL;
		this.minConns = minConns;
		this.maxConns = maxConns;
		this.holdTimeout = holdTimeOUT;
		this.debug = debug;
	}

	/*--- 以下定义各参数存取函数 ---*/
	public final String getName() {
		return name;
	}
	
	public final void setName(String name) {
		this.name = name;
	}

	public final String getDriver() {
		return driver;
	}
	
	public final void setDriver(String driver) {
		this.driver = driver;
	}

	public final String getUser() {
		return user;
	}
	
	public final void setUser(String user) {
		this.user = user;
	}

	public final String getPWD() {
		return password;
	}
	
	public final void setPWD(String password) {
		this.password = password;
	}

	public final String getURL() {
		return URL;
	}
	
	public final void setURL(String URL) {
		this.URL = URL;
	}

	public final int getMinConns() {
		return minConns;
	}
	
	public final void setMinConns(int minConns) {
		// Accepts 0 to 100, so 150 or -1 becomes 1; nothing compares this value with maxConns.
		if ( minConns < 0 || minConns > 100 ) minConns = 1;
		this.minConns = minConns;
	}

	public final int getMaxConns() {
		return maxConns;
	}
	
	public final void setMaxConns(int maxConns) {
		// Accepts 0 to 1000, so 5000 becomes 10.
		if ( maxConns < 0 || maxConns > 1000 ) maxConns = 10;
		this.maxConns = maxConns;
	}

	public final int getHoldTimeout() {
		return holdTimeout;
	}
	
	public final void setHoldTimeout(int holdTimeout) {
		// Accepts 1 to 3600000, so 0 becomes 600000.
		if ( holdTimeout < 1 || holdTimeout > 60000 * 60 ) holdTimeout = 10*60000;
		this.holdTimeout = holdTimeout;
	}

	public final boolean getDebug() {
		return debug;
	}
	
	public final void setDebug(boolean isDebug) {
		this.debug = isDebug;
	}

	/**
	 * @return 返回各配置参数以字符串格式方便显示
	 */
	public final String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("[").append(name).append("] ");
		sb.append("[").append(driver).append("] ");
		sb.append("[").append(user).append("] ");
		// The password is masked; every other field is printed as stored.
		sb.append("[").append("******").append("] ");
		sb.append("[").append(URL).append("] ");
		sb.append("[").append(minConns).append("] ");
		sb.append("[").append(maxConns).append("] ");
		sb.append("[").append(holdTimeout).append("]");
		sb.append(debug).append("] [");
		return sb.toString();
	}
}
