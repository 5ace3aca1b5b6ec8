/*
 * Keeps named JDBC connection pools in one process-wide singleton and hands out dynamic-proxy
 * connections whose close call returns the underlying connection to its pool instead of closing
 * it. A caller registers a pool, which loads and registers the driver, then takes connections with
 * getConnection and gives them back by calling close on the proxy or freeConnection. Each pool
 * keeps idle wrappers in an array stack and busy ones in a table keyed by proxy. The manager maps
 * every real connection to its pool and keeps global created, closed and dispatched counters under
 * its own lock. A daemon thread started by the constructor scans every pool about every ten
 * seconds and closes connections held past the pool's busy timeout.
 */
package com.veltano.sms.dbpool;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.Timestamp;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.apache.log4j.Logger;

public class DBPoolManager {
	/**
	 * Created eagerly during class initialization, so the checker thread starts the first time the
	 * class is used.
	 */
	private static DBPoolManager instance = new DBPoolManager();

	private Vector drivers = new Vector(); // 注册在DriverManager中的JDBC驱动

	private Hashtable pools = new Hashtable(); // 连接池对象链表，Key=连接池名称，value=PoolManager

	/**
	 * Keys are real driver connections, not proxies. An entry is removed by deregister whenever a
	 * pool closes or drops a connection, so a missing entry in freeConnection means the connection
	 * was already closed through the pool.
	 */
	private Hashtable connections = new Hashtable(); // 取出的连接WrapperConnection就转成真正的Connection，value=PoolManager

	private Checker checker = null; // 监测连接池中连接使用情况线程

	private long total_created = 0l; // 总共创建的连接数

	private long total_closed = 0l; // 总共关闭的连接数

	private long total_dispatched = 0l; // 总共提交使用的连接数

	/**
	 * Shared by all pools, so ids are unique across the manager until the eight-digit window in
	 * getCNID wraps.
	 */
	private long id = 0l; // 连接的ID号

	private Logger log = Logger.getLogger("db");

	private DBPoolManager() {
		// The checker reads the same pools table as the manager, so pools registered later are
		// scanned too.
		checker = new Checker(pools, 10 * 1000);
		// Daemon, so this thread alone does not keep the JVM running.
		checker.setDaemon(true);
		checker.start();
	}

	/**
	 * 判断要注册的连接池是否已经存在
	 */
	public static boolean isExistsDBPool(String poolname) {
		return instance.pools.containsKey(poolname);
	}

	/**
	 * 获取唯一实例
	 */
	public static DBPoolManager getInstance() {
		return instance;
	}

	/**
	 * 从连接池中获取连接
	 * 
	 * @param poolname
	 *            连接池名称
	 */
	public Connection getConnection(String poolname) {
		// An unknown pool name yields null rather than an exception.
		PoolManager pm = (PoolManager) pools.get(poolname);
		if (pm == null) {
			return null;
		}
		// May block: the pool retries in 500 ms waits until a connection is free or can be
		// created.
		return pm.getConnection();
	}

	/**
	 * 向连接池中返回连接，只返回到空闲集合中
	 * 
	 * @param conn
	 *            连接
	 */
	public void freeConnection(Connection conn) throws Exception {
		this.freeConnection(conn, false);
	}

	/**
	 * 向连接池中返回连接
	 * 
	 * @param conn
	 *            连接
	 * @param closed
	 *            是否关闭连接，而不会返回到空闲队列中
	 */
	public void freeConnection(Connection conn, boolean closed)
			throws Exception {
		if (conn == null)
			return;
		// Only dynamic proxies pass this test; the handler is then cast to Wrapper.
		if (Proxy.isProxyClass(conn.getClass())) {
			Wrapper cw = (Wrapper) Proxy.getInvocationHandler(conn);
			if (cw != null) {
				Connection real = cw.getReal(); // 转成真正的连接
				// Looked up by the real connection because that is the key register stores.
				PoolManager pm = (PoolManager) connections.get(real);
				if (pm == null) {
					throw new Exception(
							"The connection has been closed: ID=" + cw.getID()
									+ " : " + conn);
				}
				// With closed set, the real connection is always closed; otherwise the pool keeps
				// it idle or closes it depending on its minimum.
				if (closed) {
					pm.closeConnection(conn);
				} else {
					pm.freeConnection(conn);
				}
			} else {
				throw new Exception(
						"The connection NOT belong to the DBPoolManager : "
								+ conn);
			}
		} else {
			throw new Exception(
					"The connection NOT belong to the DBPoolManager : " + conn);
		}
	}

	public void freeConnection(String poolname, Connection conn)
			throws Exception {
		this.freeConnection(conn, false);
	}

	public void freeConnection(String poolname, Connection conn, boolean closed)
			throws Exception {
		this.freeConnection(conn, closed);
	}

	public synchronized void setLogger(String loggername) {
		if (log == null) {
			try {
				log.debug("log format:");
				log
						.debug("action [connection_id : pool_name] [reused_times : idle_time : busy_time : create_date] [busy_conns : idle_conns : dispatched_conns : created_conns : closed_conns : register_date] [pool_count : total_dispatched_conns : created_conns : closed_conns]");
			} catch (Exception gx) {
				gx.printStackTrace();
			}
		}
	}

	public synchronized boolean isLoggerSet() {
		return log == null;
	}

	/**
	 * 注册一个新的连接池
	 * 
	 * @param poolname
	 *            连接池名称
	 * @param dburl
	 *            数据库连接地址
	 * @param drivername
	 *            数据库Driver的完整类名
	 * @param username
	 *            数据库用户名
	 * @param password
	 *            数据库用户密码
	 * @param min
	 *            <0 error 连接池的最小值
	 * @param max
	 *            < 1 error|< min error 连接池的最大值
	 * @param busy_timeout
	 *            连接使用的超时时间,以毫秒为单位
	 * @param debug
	 *            调试开关
	 */
	public synchronized void registerDBPool(String poolname, String dburl,
			String drivername, String username, String password, int min,
			int max, int busy_timeout, boolean debug) throws Exception {
		// Runs under the manager lock, so two threads cannot register the same name at once.
		if (pools.get(poolname) == null) {
			if (min < 0)
				throw new Exception("DBPool minConns Must >= 0 : " + min);
			if (max < 1)
				throw new Exception("DBPool maxConns Must > 0 : " + max);
			if (max < min)
				throw new Exception("DBPool Must maxConns >= minConns : "
						+ max + ":" + min);
			// Registering with DriverManager lets newConnection reach the driver by URL; every
			// registration adds another driver instance, even for a driver class an earlier pool
			// already loaded.
			Driver driver = (Driver) Class.forName(drivername).newInstance();
			DriverManager.registerDriver(driver);
			drivers.addElement(driver);
			PoolManager pm = new PoolManager(poolname, dburl, username,
					password, min, max, busy_timeout, debug, this);
			pools.put(poolname, pm);
			if (log != null) {
				log.debug("DBPoolManager : pool [" + poolname + "] Register OK!");
			}
		} else {
			throw new Exception("DBPool Name [ " + poolname
					+ " ] Has Already Exist");
		}
	}

	/**
	 * Passes the DBInfo values field by field; a null info throws a NullPointerException.
	 */
	public void registerDBPool(DBInfo info) throws Exception {
		registerDBPool(info.getName(), info.getURL(), info.getDriver(), info
				.getUser(), info.getPWD(), info.getMinConns(), info
				.getMaxConns(), info.getHoldTimeout(), info.getDebug());
	}

	/**
	 * 根据名称撤消注册连接池
	 */
	public void deregisterDBPool(String poolname) {
		PoolManager pm = (PoolManager) pools.get(poolname);
		if (pm != null) {
			// Closing before removal also clears this pool's entries from the connections table,
			// so proxies still held by callers are rejected when later freed.
			pm.closeAll();
			pools.remove(poolname);
		}
	}

	/**
	 * 撤消所有注册的连接池
	 */
	public void deregisterAllDBPool() {
		// Closes each pool's idle and busy connections, then empties the pool table; the
		// registered drivers stay in place.
		Enumeration drivers_ = pools.elements();
		while (drivers_.hasMoreElements()) {
			PoolManager pm = (PoolManager) drivers_.nextElement();
			pm.closeAll();
		}
		pools.clear();
	}

	/**
	 * These counters are guarded by the manager lock, separate from each pool's lock, so pools
	 * updating them concurrently stay consistent.
	 */
	private synchronized void register(Connection conn, PoolManager pm) {
		connections.put(conn, pm);
		total_created++;
	}

	private synchronized void deregister(Connection conn) {
		connections.remove(conn);
		total_closed++;
	}

	private synchronized void dispatch() {
		total_dispatched++;
	}

	/**
	 * 连接ID
	 */
	private synchronized String getCNID() {
		// Example: id 5 gives "CN00000005"; id 123456789 has nine digits, so only the last eight
		// are kept, giving "CN23456789".
		String s = "00000000";
		String t = "CN";
		String ID = String.valueOf(id++); // 数值转字符串
		if (ID.length() >= 8) {
			t += ID.substring(ID.length() - 8);
		} else {
			t += s.substring(0, 8 - ID.length()) + ID;
		}
		return t;
	}

	/**
	 * 连接池类，包括空闲集合和忙集合等，新连接的获取、连接返回和关闭等操作在此类中进行，并对每一个数据库建立一个该类对象
	 */
	private class PoolManager {
		private static final int DEBUG = 1;

		private static final int INFO = 1;

		private String name = null; // 连接池名称

		private String url = null; // 数据库连接地址

		private String password = null; // 数据库密码

		private String user = null; // 数据库用户名

		private int min = 1; // 最小连接数

		private int max = 10; // 最大连接数

		private int busy_timeout = 1 * 60 * 1000; // 连接使用超时时间

		private boolean debug = false; // 是否输出调试信息

		/**
		 * In getConnection, a wrapper idle longer than this is checked with isClosed before reuse;
		 * younger ones are handed out unchecked.
		 */
		private int idle_check_interval = 10 * 1000; // 连接闲置时间

		/**
		 * In freeConnection, a connection held longer than this that is already closed is
		 * discarded instead of pooled.
		 */
		private int busy_check_interval = 10 * 2 * 1000; // 连接使用超时时间

		private int created = 0; // 连接池连接创建数

		private int closed = 0; // 连接池连接关闭数

		private long dispatched = 0l; // 连接池提交使用数

		private String reg_time = ""; // 连接池注册时间

		private DBPoolManager manager = null; // 管理者

		/**
		 * Busy connection
		 */
		private Hashtable _busy = new Hashtable(); // 使用中的连接容器

		/**
		 * Idle connection
		 */
		private Stack _idle = new Stack(1000); // 空闲中的连接容器，free就返回到此容器中，socket连接，最大连接数<=1000即可

		PoolManager(String poolname, String dburl, String username,
				String password, int min, int max, int busy_timeout,
				boolean debug, DBPoolManager pool) {
			this.name = poolname;
			this.url = dburl;
			this.user = username;
			this.password = password;
			this.min = min;
			this.max = max;
			this.busy_timeout = busy_timeout;
			this.debug = debug;
			this.manager = pool;
			// Timestamp text is "yyyy-mm-dd hh:mm:ss.f..."; dropping the first five characters
			// removes the year.
			this.reg_time = new Timestamp(System.currentTimeMillis()).toString()
					.substring(5);
		}

		synchronized Connection getConnection() {
			Connection conn = null;
			Wrapper wc = null;
			// Loops until a usable connection is found, so the caller blocks rather than getting
			// null.
			while (conn == null) {
				// The most recently freed wrapper comes back first.
				wc = this._idle.pop();
				if (wc == null) { // stack1 is empty
					// The idle stack is empty here, so the busy count is the pool's whole open
					// total checked against max.
					if (this._busy.size() < max) {
						Connection conn2 = newConnection();
						if (conn2 == null) { // The connection created failed
							try {
								// wait releases the pool lock so freeConnection, closeConnection
								// or checkTimeout can run and notify; a failed open is retried
								// after up to 500 ms.
								wait(500);
							} catch (Exception ex) {
							}
							continue;
						}
						wc = new Wrapper(conn2, this, getCNID());
						++this.created;
						conn = wc.getProxy();
						this._busy.put(conn, wc);
						wc.setStatus(true, true);
						// The manager records the real connection, which is what freeConnection
						// later looks up.
						manager.register(conn2, this);
						if (conn != null) {
							++this.dispatched;
							dispatch();
						}
						if (debug) {
							logit(DEBUG, " -->", wc);
						}
					} else {
						try {
							wait(500);
						} catch (Exception ex) {
						}
					}
				} else if ((System.currentTimeMillis() - wc.last_access) > idle_check_interval) {
					// A connection closed while idle is discarded and the loop pops again without
					// dispatching it.
					if (wc.isClosed()) {
						manager.deregister(wc.getReal());
						++this.closed;
						if (debug) {
							logit(DEBUG, " >< ", wc);
						}
					} else {
						conn = wc.getProxy();
						this._busy.put(conn, wc);
						wc.setStatus(true, true);
						if (conn != null) {
							++this.dispatched;
							dispatch();
						}
						if (debug) {
							logit(DEBUG, " -->", wc);
						}
					}
				} else {
					conn = wc.getProxy();
					this._busy.put(conn, wc);
					wc.setStatus(true, true);
					if (conn != null) {
						++this.dispatched;
						dispatch();
					}
					if (debug) {
						logit(DEBUG, " -->", wc);
					}
				}
			}
			return conn; // Return the Connection object
		}

		synchronized void freeConnection(Connection conn) throws Exception {
			Wrapper wc = this.getWrapper(conn);
			if (wc == null) {
				throw new Exception(
						"Invalid Connection : a connection NOT belong to the DBPoolManager");
			}
			// 从使用中的连接池中移除
			Object removed = this._busy.remove(wc.getReal()); // the value is the Wrapper object
			if (removed == null) {
				throw new Exception(
						"Invalid Operation : the connection has already been freed");
			}
			// 如果超时，并且已被关闭，直接抛弃连接
			if ((System.currentTimeMillis() - wc.last_access) > busy_check_interval
					&& wc.isClosed()) {
				manager.deregister(wc.getReal());
				++this.closed;
				if (debug) {
					logit(DEBUG, " >< ", wc);
				}
				this.notify();
				return;
			}
			// 将连接返回空闲池
			if (this._idle.size() >= min) { // 大于最小连接数，将该连接关闭，最小连接数内的连接在空闲池内无限期存在
				manager.deregister(wc.getReal());
				wc.closeConnection();
				++this.closed;
				if (debug) {
					logit(DEBUG, " >< ", wc);
				}
			} else { // 未到最小数，直接返回空闲连接池
				wc.setStatus(false, true);
				this._idle.push(wc);
				if (debug) {
					logit(DEBUG, "<-- ", wc);
				}
			}
			// Wakes one thread waiting in getConnection for a slot.
			this.notify();
		}

		/**
		 * Closes the real connection regardless of min, unlike freeConnection.
		 */
		synchronized void closeConnection(Connection conn) throws Exception {
			Wrapper wc = this.getWrapper(conn);
			if (wc == null) {
				throw new Exception(
						"Invalid Connection : a connection NOT belong to the DBPoolManager");
			}
			wc.setStatus(false, true);
			// 从使用中的连接池中移除
			this._busy.remove(wc.getReal());
			wc.closeConnection();
			manager.deregister(wc.getReal());
			++this.closed;
			if (debug) {
				logit(DEBUG, " >< ", wc);
			}
			this.notify();
		}

		synchronized void closeAll() {
			while (!this._idle.isEmpty()) { // 清空空闲容器
				Wrapper wc = this._idle.pop();
				try {
					// busy true with no reuse count adds the elapsed time to the idle total
					// without counting a reuse.
					wc.setStatus(true, false);
					manager.deregister(wc.getReal());
					wc.getReal().close();
					++this.closed;
					if (debug) {
						logit(DEBUG, " >< ", wc);
					}
				} catch (Exception ex) {
					if (debug) {
						if (log != null) {
							log.error("closeAll1", ex);
						} else {
							ex.printStackTrace();
						}
					}
				}
			}
			Enumeration proxys = this._busy.elements();
			while (proxys.hasMoreElements()) {
				Wrapper wc = (Wrapper) proxys.nextElement();
				try {
					// Adds the time since checkout to the busy total before the real connection is
					// closed.
					wc.setStatus(false, true);
					manager.deregister(wc.getReal());
					++this.closed;
					wc.getReal().close();
					if (debug) {
						logit(DEBUG, " >< ", wc);
					}
				} catch (Exception ex) {
					if (debug) {
						if (log != null) {
							log.error("closeAll", ex);
						} else {
							ex.printStackTrace();
						}
					}
				}
			}
			this._busy.clear();
		}

		/**
		 * New Connection
		 */
		private Connection newConnection() {
			Connection conn = null;
			try {
				// A null user selects the URL-only form. Failures are logged only in debug mode
				// and yield null, which getConnection retries.
				if (user == null) {
					conn = DriverManager.getConnection(url);
				} else {
					conn = DriverManager.getConnection(url, user, password);
				}
			} catch (Exception ex) {
				if (debug) {
					if (log != null) {
						log.error("newConnect", ex);
					} else {
						ex.printStackTrace();
					}
				}
			}
			return conn;
		}

		/**
		 * 获取当前正在忙的连接数
		 */
		synchronized int busy() {
			return this._busy.size();
		}

		/**
		 * 获取当前空闲的连接数
		 */
		synchronized int idle() {
			return this._idle.size();
		}

		/**
		 * 判断使用的连接是否超时
		 */
		synchronized void checkTimeout() {
			long m = System.currentTimeMillis();
			Enumeration proxys = this._busy.elements();
			while (proxys.hasMoreElements()) {
				Wrapper tc = (Wrapper) proxys.nextElement();
				// Example with busy_timeout 60000: a connection checked out 61000 ms ago is
				// removed, closed and deregistered.
				if ((m - tc.last_access) > busy_timeout) {
					this._busy.remove(tc.getReal());
					try {
						tc.setStatus(false, true);
						manager.deregister(tc.getReal());
						++this.closed;
						tc.closeConnection();
						if (debug) {
							logit(DEBUG, "-><-", tc);
						}
					} catch (Exception ex) {
						if (debug) {
							if (log != null) {
								log.error("checkTimeout", ex);
							} else {
								ex.printStackTrace();
							}
						}
					}
				}
			}
			// Wakes a waiting getConnection, since timed-out connections free slots below max.
			this.notify();
		}

		/**
		 * 根据连接获取WrapperConnection对象
		 */
		Wrapper getWrapper(Connection conn) {
			// Returns null for a non-proxy, which callers report as a connection not owned by the
			// manager.
			if (Proxy.isProxyClass(conn.getClass())) {
				Wrapper wc = (Wrapper) Proxy.getInvocationHandler(conn);
				return wc;
			} else {
				return null;
			}
		}

		/**
		 * 连接状态记录
		 */
		private void logit(int loglevel, String prefix_msg, Wrapper tc) {
			if (debug) {
				// Field order matches the format header written in setLogger: connection, wrapper
				// timings, pool counts, then manager-wide totals.
				StringBuffer text = new StringBuffer(prefix_msg);
				text.append(" [").append(tc.getID()).append(" : ").append(name)
						.append("] [");
				text.append(tc.reuse_times).append(" : ").append(
						tc.inbusy_time)
						.append(" : ").append(tc.inidle_time).append(" : ")
						.append(tc.create_time).append("] [");
				text.append(_busy.size()).append(" : ").append(_idle.size())
						.append(" : ").append(this.dispatched).append(" : ")
						.append(this.created).append(" : ").append(this.closed)
						.append("] [");
				text.append(pools.size()).append(" : ").append(
						total_dispatched).append(" : ").append(total_created)
						.append(" : ").append(total_closed).append("]");
				if (log != null) {
					if (loglevel == DEBUG) {
						log.debug(text.toString());
					} else {
						log.info(text.toString());
					}
				} else {
					System.out.println(text.toString());
				}
			}
		}
	}

	/**
	 * Proxy的本地包装，便于返回连接池
	 */
	private class Wrapper implements InvocationHandler {
		private String ID = ""; // connection id

		private Connection real = null;

		private Connection proxy = null;

		private PoolManager pm = null;

		private String create_time = null;

		private boolean isbusy = false; // 是否忙标记

		private long last_access = 0l; // 上次访问时间

		private int reuse_times = 0; // 使用次数

		private long inbusy_time = 0l; // 在忙状态中的总时间

		private long inidle_time = 0l; // 在空闲状态中的总时间

		/**
		 * Constructor for Connection
		 */
		private Wrapper(Connection conn, PoolManager mgr, String ID) {
			this.real = conn;
			// The proxy implements only the interfaces the driver class declares directly; if
			// Connection is not among them, the cast throws ClassCastException.
			this.proxy = (Connection) Proxy.newProxyInstance(conn.getClass()
					.getClassLoader(), conn.getClass().getInterfaces(), this);
			this.pm = mgr;
			this.create_time = new Timestamp(System.currentTimeMillis())
					.toString().substring(5); // 创建时间00-00 00:00:00.0

			// Starts the timing clock that setStatus uses for idle and busy totals.
			this.last_access = System.currentTimeMillis();

			this.ID = ID;
		}

		/**
		 * 设置连接的状态
		 * 
		 * @param busy
		 *            是否为忙标志
		 * @param flag
		 *            是否进行状态统计
		 */
		void setStatus(boolean busy, boolean flag) {
			// Example: last_access 1000, now 4000, setStatus(true, true) adds one reuse and 3000
			// ms of idle time, then last_access becomes 4000.
			long m = System.currentTimeMillis();
			this.isbusy = busy;
			if (busy) {
				if (flag) {
					++this.reuse_times;
				}
				this.inidle_time += (m - this.last_access);
			} else {
				this.inbusy_time += (m - this.last_access);
			}
			this.last_access = m;
		}

		boolean isBusy() {
			return this.isbusy;
		}

		/**
		 * A failure while checking counts as open, so the connection is kept.
		 */
		boolean isClosed() {
			try {
				return this.real.isClosed();
			} catch (Exception ex) {
				ex.printStackTrace();
				return false;
			}
		}

		Connection getReal() {
			return this.real;
		}

		Connection getProxy() {
			return this.proxy;
		}

		String getID() {
			return this.ID;
		}

		public Object invoke(Object proxy, Method method, Object[] args)
				throws Throwable {
			Object obj = null;
			// Any method named close, whatever its parameters, hands the proxy back to the pool
			// and returns null; every other call, including equals and hashCode, goes to the real
			// connection.
			if (method.getName().equals("close")) {
				pm.freeConnection((Connection) proxy);
			} else {
				try {
					obj = method.invoke(this.real, args);
				} catch (InvocationTargetException ex) {
					// Unwraps the reflection wrapper so callers see the driver's own exception,
					// such as an SQLException.
					throw ex.getTargetException();
				}
			}
			return obj;
		}

		void closeConnection() throws Exception {
			this.real.close();
		}
	}

	/**
	 * 数据库连接和封装对象的Stack容器
	 */
	private class Stack {
		/**
		 * Index 0 is the top; push and pop both work there, so the order is last in, first out.
		 */
		private int size = 0;

		private int max = 1000;

		private DBPoolManager.Wrapper[] list = null;

		Stack() {
			this(1000);
		}

		Stack(int m) {
			this.max = m;
			list = new Wrapper[m];
		}

		int size() {
			return this.size;
		}

		boolean isEmpty() {
			return this.size == 0;
		}

		Wrapper pop() {
			DBPoolManager.Wrapper w = null;
			if (size > 0) {
				w = list[0];
				// Shifts the remaining entries one slot left; cost grows with size.
				System.arraycopy(list, 1, list, 0, size - 1);
				list[size - 1] = null;
				size--;
			}
			return w;
		}

		void push(Wrapper w) throws Exception {
			if (w != null) {
				if (this.size >= this.max) {
					throw new Exception("Stack Over Flowed Exception");
				} else {
					// Shifts existing entries one slot right to free index 0.
					System.arraycopy(list, 0, list, 1, size);
					list[0] = w;
					size++;
				}
			}
		}

		DBPoolManager.Wrapper[] toArray() {
			Wrapper ars[] = new Wrapper[this.size];
			System.arraycopy(list, 0, ars, 0, size);
			return ars;
		}

		/**
		 * Example: size 4, remove index 1: size becomes 3, entries 2 and 3 move to 1 and 2, and
		 * slot 3 is nulled.
		 */
		DBPoolManager.Wrapper remove(int index) {
			if (index >= this.size || index < 0) {
				return null;
			}
			DBPoolManager.Wrapper o = this.list[index];
			this.size--;
			if (index == 0) {
				System.arraycopy(list, 1, list, 0, size);
				list[size] = null;
			} else if (index == this.size) {
				System.arraycopy(list, 0, list, 0, size);
				list[index] = null;
			} else {
				System.arraycopy(list, 0, list, 0, index);
				System.arraycopy(list, index + 1, list, index, size - index);
				list[size] = null;
			}
			return o;
		}

		void clear() {
			this.size = 0;
			this.list = null;
		}

		/**
		 * Wrapper does not override equals, so this compares identity.
		 */
		boolean isInStack(Wrapper w) {
			if (w == null) {
				return false;
			}
			for (int i = 0; i < this.size; i++) {
				if (list[i].equals(w)) {
					return true;
				}
			}
			return false;
		}

		boolean isConnectionInStack(Connection c) {
			if (c == null) {
				return false;
			}
			for (int i = 0; i < this.size; i++) {
				if (list[i].getReal().equals(c)) {
					return true;
				}
			}
			return false;
		}
	}

	private class Checker extends Thread {
		private int tick = 10 * 1000;

		private Hashtable pools = null;

		public Checker(Hashtable pools, int interval) {
			this.pools = pools;
			this.tick = interval;
		}

		public void run() {
			while (true) {
				try {
					// Waits one full tick before each scan, including the first.
					sleep(tick);
				} catch (Exception ex) {
				}
				Enumeration dbpools = this.pools.elements();
				while (dbpools.hasMoreElements()) {
					try {
						try {
							// Pauses 500 ms before each pool, so a scan of n pools takes at least
							// n half-seconds.
							sleep(500);
						} catch (Exception ex) {
						}
						PoolManager pm = (PoolManager) dbpools.nextElement();
						pm.checkTimeout();
					} catch (Exception ex) {
						if (log != null) {
							log.error("DB Checker", ex);
						} else {
							ex.printStackTrace();
						}
					}
				}
			}
		}
	}

}
