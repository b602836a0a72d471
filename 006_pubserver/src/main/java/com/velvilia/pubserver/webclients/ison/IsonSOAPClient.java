/*
 * Adds call logging around the SOAP operations inherited from IsonBaseSOAPClient without changing
 * their results or exceptions. Most public overrides build a lambda that calls the superclass
 * method. They pass it to a wrapMethod overload together with parallel arrays of argument values,
 * names and types. The MethodN and VoidMethodN interfaces carry up to seven checked exception
 * types, and every overload funnels into the Method7 form. That form times the call, records a
 * result label, NULL or error text, and calls logCall while logging is enabled. logoutServer also
 * saves the log and turns logging off.
 */
package com.velvilia.pubserver.webclients.ison;

import com.velvilia.pubserver.comet.entity.placeholder.CometPlaceholder;
import com.velvilia.pubserver.config.exception.ConfigManagerCheckoutException;
import com.velvilia.pubserver.dataprovider.DataProvider;
import com.velvilia.pubserver.document.ConfigFileProperties;
import com.velvilia.pubserver.document.DocumentLock;
import com.velvilia.pubserver.document.exception.DocumentManagerException;
import com.velvilia.pubserver.entity.Entity;
import com.velvilia.pubserver.entity.EntityModel;
import com.velvilia.pubserver.exception.InvalidResultTypeException;
import com.velvilia.pubserver.exception.InvalidSessionException;
import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.entitydata.Client;
import com.velvilia.pubserver.plugin.exception.ConnectorException;
import com.velvilia.pubserver.plugin.exception.DataProviderException;
import com.velvilia.pubserver.plugin.exception.DeploymentManagerException;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;
import com.velvilia.pubserver.webclient.exception.IsonCheckinFailed;
import com.velvilia.pubserver.webclient.exception.IsonDeletionFailed;
import com.velvilia.pubserver.webclient.exception.IsonFileAlreadyLocked;
import com.velvilia.pubserver.webclient.exception.IsonFileNotExist;
import com.velvilia.pubserver.webclient.exception.IsonFileNotLocked;
import com.velvilia.pubserver.webclient.exception.IsonInvalidConfigFileProperties;
import com.velvilia.pubserver.webclient.exception.IsonReloadPluginFailed;
import com.velvilia.pubserver.webservices.ison.Bucket4Soap;
import com.velvilia.pubserver.webservices.ison.CheckResult;
import com.velvilia.pubserver.webservices.ison.ConnectorKeyValueData;
import com.velvilia.pubserver.webservices.ison.DocumentLockInfo;
import com.velvilia.pubserver.webservices.ison.ErrorCodeInfo;
import com.velvilia.pubserver.webservices.ison.ExecuteResult4Soap;
import com.velvilia.pubserver.webservices.ison.GetAllDependenciesResponse;
import com.velvilia.pubserver.webservices.ison.MethodParameter;
import com.velvilia.pubserver.webservices.ison.PluginInfo;
import com.velvilia.pubserver.webservices.ison.ProposedEntities;
import com.velvilia.pubserver.webservices.ison.PubServerSimpleSession4Soap;
import com.velvilia.pubserver.webservices.ison.SentStatus;
import com.velvilia.pubserver.webservices.ison.StringKeyValueData;
import com.velvilia.pubserver.webservices.ison.TracerMessage;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * Implementation of a ison SOAP Webservice client
 * <p>
 */
public class IsonSOAPClient extends IsonBaseSOAPClient implements IsonWebservice {

	/**
	 * Labels placed in the paramNames arrays that go to wrapMethod and on to logCall. Within this
	 * class they appear only in those logging arrays and never in the arguments passed to the
	 * superclass calls, so renaming one changes only how a parameter is named in the log.
	 */
	private static final String MARKET_NAME = "marketName";
	private static final String TARGET_GROUP = "targetGroup";
	private static final String PUBLICATION = "publication";
	/**
	 * Return-type labels passed as the returnType argument of wrapMethod; a call that succeeds
	 * with a non-null value is logged with this label in place of the value itself.
	 */
	private static final String LIST_PLUGIN_METHOD = "List<PluginMethod>";
	private static final String LIST_STRING = "List<String>";
	/**
	 * Prefix of the logged result when a call throws: the result becomes this prefix, the
	 * exception's class name, a bar and its message, for example Error|java.io.IOException|Read
	 * timed out. A null message is concatenated as the text null.
	 */
	private static final String ERROR = "Error|";
	/**
	 * Logged result whenever the wrapped call returns null; it replaces the return-type label the
	 * caller passed in.
	 */
	private static final String NULL = "NULL";
	private static final String TO_TIMESTAMP = "toTimestamp";
	private static final String FROM_TIMESTAMP = "fromTimestamp";
	private static final String TRACED_SESSION_ID = "tracedSessionID";
	private static final String RESULT_CLASS_NAME = "resultClassName";
	private static final String WELL = "well";
	private static final String ASSORTMENT = "assortment";
	private static final String RECORD_GROUP_IDENTIFIER = "recordGroupIdentifier";
	private static final String RECORD_IDENTIFIER = "recordIdentifier";
	private static final String RESULT_ENTITY_IDENTIFIER = "resultEntityIdentifier";
	private static final String ENTITY_IDENTIFIER = "entityIdentifier";
	private static final String ENTITY_MODEL = "entityModel";
	private static final String IDENTIFIER = "identifier";
	private static final String INITIAL_VALUES = "initialValues";
	private static final String CUSTOM_TYPE_NAME = "customTypeName";
	private static final String RECURSIVE = "recursive";
	private static final String MODEL_ID = "modelID";
	private static final String ENTITY_ID = "entityID";
	private static final String BUCKET = "bucket";
	private static final String SEARCH_STRING = "searchString";
	private static final String LANGUAGE = "language";
	private static final String COUNTRY = "country";
	private static final String ENTITY_MODEL_NAME = "entityModelName";
	private static final String CONFIG = "config";
	private static final String CUSTOMER = "customer";
	private static final String PATH = "path";
	private static final String TYPE = "type";
	private static final String REVISION = "revision";
	/**
	 * Logged name for the probe count of the three-argument reconnect; the two-argument overload
	 * always logs it as 0.
	 */
	private static final String RECONECT_PROBE = "reconectProbe";
	private static final String PWD = "password";
	private static final String USER = "user";
	private static final String ENDPOINT = "endpoint";
	private static final String ACTIVE = "active";
	private static final String FILE_NAME = "fileName";
	private static final String FILE_LIST = "fileList";
	private static final String FOLDER = "folder";
	private static final String PLUGIN_NAME = "pluginName";
	private static final String RECIPIENT_EMAIL = "recipientEmail";
	private static final String TOPIC = "topic";
	private static final String MESSAGE = "MESSAGE";
	private static final String CLIENT = "client";
	private static final String ABSOLUTE_PATH = "absolutePath";
	private static final String PACKAGE_FOLDER_NAME = "packageFolderName";
	private static final String CONFIG_FILE_NAME = "configfileName";
	private static final String REGEX = "regex";
	private static final String CASE_SENSITIVE = "caseSensitive";
	private static final String SEARCH_FOR_WORDS = "searchForWords";
	private static final String SEARCH_IN_VALUES = "searchInValues";
	private static final String PLACEHOLDER_TYPE = "placeholderType";
	private static final String MAX_COUNT = "maxCount";

	/**
	 * Instantiate a new client based on the given SOAP endpoint url.
	 * @param endpoint endpoint url
	 * @param user user name
	 * @param password password
	 * @param requestTimeout request timeout
	 * @param connectTimeout connect timeout
	 * @throws MalformedURLException if the endpoint url is invalid
	 * @throws IsonClientNotConnectedException if the initial connection cannot be established
	 * @throws InvalidSessionException if the session cannot be established
	 */
	public IsonSOAPClient(String endpoint, String user, String password, int requestTimeout, int connectTimeout) throws MalformedURLException, IsonClientNotConnectedException, InvalidSessionException, IsonClientWrongVersionException {
		// No state is set here; connecting and session setup belong to the base constructor, which
		// is why the wrong-version exception is declared as well.
		super(endpoint, user, password, requestTimeout, connectTimeout);
	}

	/**
	 * Instantiate a new client based on the given SOAP endpoint url.
	 * @param endpoint endpoint url
	 * @param user user name
	 * @param password password
	 * @throws MalformedURLException if the endpoint url is invalid
	 * @throws IsonClientNotConnectedException if the initial connection cannot be established
	 * @throws InvalidSessionException if the session cannot be established
	 */
	public IsonSOAPClient(String endpoint, String user, String password) throws MalformedURLException, IsonClientNotConnectedException, InvalidSessionException, IsonClientWrongVersionException {
		// Same as the constructor above, except that no timeouts are passed; whatever timeouts
		// apply are chosen by the base constructor.
		super(endpoint, user, password);
	}

	/**
	 * Creates the ison SOAP endpoint url from the base url.
	 * @param url base url
	 * @return ison SOAP endpoint url
	 */
	public static String createEndpointFromUrl(String url) {
		// Only the scheme test ignores case; the url itself is appended to unchanged, and no
		// separator is inserted, so the base needs a trailing slash for the service path to form
		// its own segment. Bases starting with https or HTTPS both select the secure path, and a
		// null url throws NullPointerException from toLowerCase.
		if (url.toLowerCase().startsWith("https")) {
			return url + "IsonSOAPServiceSecureService/IsonSOAPServiceSecure";
		}
		else {
			// Every other base, including plain http or one with no scheme at all, gets the
			// non-secure service path.
			return url + "IsonSOAPServiceService/IsonSOAPService";
		}
	}
	
	@Override
	protected void initSOAPClient(String endpoint, String user, String password) throws MalformedURLException {
		// Logged by hand rather than through wrapMethod, but with the same timing, result and
		// error format, so initialisation attempts appear in the log in the same shape as every
		// other call.
		long time = System.currentTimeMillis();
		// Stays void on success; only the catch block replaces it with error text.
		String result = void.class.getSimpleName();
		try {
			super.initSOAPClient(endpoint, user, password);
		} catch (Exception e) {
			// Catching Exception and rethrowing e still compiles because Java's precise rethrow
			// limits e to MalformedURLException or unchecked exceptions. The throws clause is
			// therefore unchanged, and callers receive the original exception object, not a
			// wrapper.
			result = ERROR + e.getClass().getName() + "|" + e.getMessage();
			throw e;
		} finally {
			// The finally block logs successful and failed attempts alike; the elapsed time is
			// taken after the super call has returned or thrown.
			if (isLoggingEnabled()) {
				logCall("initSOAPClient", 
						new Object[]{endpoint, user, password},
						new String[]{ENDPOINT, USER, PWD},
						new Class<?>[]{String.class, String.class, String.class},
						System.currentTimeMillis() - time,
						result);
			}
		}		
	}

	/**
	 * Shapes for calls that return a value. MethodN lets run() throw N checked exception types, so
	 * a lambda that calls a superclass method keeps its exact throws clause while passing through
	 * wrapMethod.
	 */
	private interface Method0<T> {
		T run();
	}
	/**
	 * Method1 to Method6 differ only in how many checked exception type parameters run() declares.
	 */
	private interface Method1<T, E1 extends Exception> {
		T run() throws E1;
	}
	private interface Method2<T, E1 extends Exception, E2 extends Exception> {
		T run() throws E1, E2;
	}
	private interface Method3<T, E1 extends Exception, E2 extends Exception, E3 extends Exception> {
		T run() throws E1, E2, E3;
	}
	private interface Method4<T, E1 extends Exception, E2 extends Exception, E3 extends Exception, E4 extends Exception> {
		T run() throws E1, E2, E3, E4;
	}
	private interface Method5<T, E1 extends Exception, E2 extends Exception, E3 extends Exception, E4 extends Exception, E5 extends Exception> {
		T run() throws E1, E2, E3, E4, E5;
	}
	private interface Method6<T, E1 extends Exception, E2 extends Exception, E3 extends Exception, E4 extends Exception, E5 extends Exception, E6 extends Exception> {
		T run() throws E1, E2, E3, E4, E5, E6;
	}
	/**
	 * The widest shape: every returning wrapMethod overload converts its argument to this one, so
	 * seven checked exception types is the most any wrapped call can declare.
	 */
	private interface Method7<T, E1 extends Exception, E2 extends Exception, E3 extends Exception, E4 extends Exception, E5 extends Exception, E6 extends Exception, E7 extends Exception> {
		T run() throws E1, E2, E3, E4, E5, E6, E7;
	}
	
	/**
	 * The overloads for zero to six exception types differ only in arity. Each fills the unused
	 * exception slots with RuntimeException, which adds no checked obligation for the caller, and
	 * forwards to the Method7 form so timing and logging live in one place.
	 */
	private <T> T wrapMethod(final String returnType, 
			final String methodName, 
			final Method0<T> method,
			final Object[] parameters, 
			final String[] paramNames, 
			final Class<?>[] paramClassess) {
		// The method reference adapts Method0 to Method7; this is allowed because an
		// implementation may throw fewer checked exceptions than the interface method declares.
		final Method7<T, RuntimeException, RuntimeException, RuntimeException, RuntimeException, RuntimeException, RuntimeException, RuntimeException> method7 = method::run;
		return wrapMethod(returnType, methodName, method7, parameters, paramNames, paramClassess);
	}
	/**
	 * With one checked type E1, callers must handle exactly the exception the wrapped lambda
	 * declares, for example IsonClientNotConnectedException for getVersion.
	 */
	private <T, E1 extends Exception> T wrapMethod(final String returnType, 
			final String methodName, 
			final Method1<T, E1> method,
			final Object[] parameters, 
			final String[] paramNames, 
			final Class<?>[] paramClassess) throws E1 {
		final Method7<T, E1, RuntimeException, RuntimeException, RuntimeException, RuntimeException, RuntimeException, RuntimeException> method7 = method::run;
		return wrapMethod(returnType, methodName, method7, parameters, paramNames, paramClassess);
	}
	private <T, E1 extends Exception, E2 extends Exception> T wrapMethod(final String returnType, 
			final String methodName, 
			final Method2<T, E1, E2> method,
			final Object[] parameters, 
			final String[] paramNames, 
			final Class<?>[] paramClassess) throws E1, E2 {
		final Method7<T, E1, E2, RuntimeException, RuntimeException, RuntimeException, RuntimeException, RuntimeException> method7 = method::run;
		return wrapMethod(returnType, methodName, method7, parameters, paramNames, paramClassess);
	}
	private <T, E1 extends Exception, E2 extends Exception, E3 extends Exception> T wrapMethod(final String returnType, 
			final String methodName, 
			final Method3<T, E1, E2, E3> method,
			final Object[] parameters, 
			final String[] paramNames, 
			final Class<?>[] paramClassess) throws E1, E2, E3 {
		final Method7<T, E1, E2, E3, RuntimeException, RuntimeException, RuntimeException, RuntimeException> method7 = method::run;
		return wrapMethod(returnType, methodName, method7, parameters, paramNames, paramClassess);
	}
	private <T, E1 extends Exception, E2 extends Exception, E3 extends Exception, E4 extends Exception> T wrapMethod(final String returnType, 
			final String methodName, 
			final Method4<T, E1, E2, E3, E4> method,
			final Object[] parameters, 
			final String[] paramNames, 
			final Class<?>[] paramClassess) throws E1, E2, E3, E4 {
		final Method7<T, E1, E2, E3, E4, RuntimeException, RuntimeException, RuntimeException> method7 = method::run;
		return wrapMethod(returnType, methodName, method7, parameters, paramNames, paramClassess);
	}
	private <T, E1 extends Exception, E2 extends Exception, E3 extends Exception, E4 extends Exception, E5 extends Exception> T wrapMethod(final String returnType, 
			final String methodName, 
			final Method5<T, E1, E2, E3, E4, E5> method,
			final Object[] parameters, 
			final String[] paramNames, 
			final Class<?>[] paramClassess) throws E1, E2, E3, E4, E5 {
		final Method7<T, E1, E2, E3, E4, E5, RuntimeException, RuntimeException> method7 = method::run;
		return wrapMethod(returnType, methodName, method7, parameters, paramNames, paramClassess);
	}
	private <T, E1 extends Exception, E2 extends Exception, E3 extends Exception, E4 extends Exception, E5 extends Exception, E6 extends Exception> T wrapMethod(final String returnType, 
			final String methodName, 
			final Method6<T, E1, E2, E3, E4, E5, E6> method,
			final Object[] parameters, 
			final String[] paramNames, 
			final Class<?>[] paramClassess) throws E1, E2, E3, E4, E5, E6 {
		final Method7<T, E1, E2, E3, E4, E5, E6, RuntimeException> method7 = method::run;
		return wrapMethod(returnType, methodName, method7, parameters, paramNames, paramClassess);
	}
	// Runs the call and, if logging is enabled, logs parameters, duration and result or error
	private <T, E1 extends Exception, E2 extends Exception, E3 extends Exception, E4 extends Exception, E5 extends Exception, E6 extends Exception, E7 extends Exception> T wrapMethod(final String returnType, 
			final String methodName, 
			final Method7<T, E1, E2, E3, E4, E5, E6, E7> method,
			final Object[] parameters, 
			final String[] paramNames, 
			final Class<?>[] paramClassess) throws E1, E2, E3, E4, E5, E6, E7 {
		// Start time for the duration handed to logCall. The duration is computed in finally,
		// after run() has returned or thrown, so it covers the wrapped call plus this bookkeeping.
		long time = System.currentTimeMillis();
		// Starts as the caller's return-type label, so a call that succeeds with a non-null value
		// is logged as, say, List<String>, not with its contents.
		String result = returnType;
		try {
			T res = method.run();
			// Void wrappers return null from their adapter lambda, so a successful void call is
			// also logged as NULL rather than with the void label it passed in.
			if(res == null) {
				result = NULL;
			}
			return res;
		} catch (Exception e) {
			// Precise rethrow lets e leave this method typed as E1 to E7, because run() can throw
			// only those or unchecked exceptions. The error text is set before the rethrow so that
			// finally logs it. An IsonFileNotExist with the message missing is logged as
			// Error|com.velvilia.pubserver.webclient.exception.IsonFileNotExist|missing.
			result = ERROR + e.getClass().getName() + "|" + e.getMessage();
			throw e;
		} finally {
			// Logging happens in finally, so each call writes one entry whatever its outcome.
			// Whether the entry is written depends on the logging flag when the call ends, not
			// when it started.
			if (isLoggingEnabled()) {
				logCall(methodName, 
						parameters,
						paramNames,
						paramClassess,
						System.currentTimeMillis() - time,
						result);
			}
		}
	}
	
	/**
	 * Void counterparts of the MethodN shapes, with the same zero-to-seven checked exception
	 * arity.
	 */
	private interface VoidMethod0 {
		void run();
	}
	private interface VoidMethod1<E1 extends Exception> {
		void run() throws E1;
	}
	private interface VoidMethod2<E1 extends Exception, E2 extends Exception> {
		void run() throws E1, E2;
	}
	private interface VoidMethod3<E1 extends Exception, E2 extends Exception, E3 extends Exception> {
		void run() throws E1, E2, E3;
	}
	private interface VoidMethod4<E1 extends Exception, E2 extends Exception, E3 extends Exception, E4 extends Exception> {
		void run() throws E1, E2, E3, E4;
	}
	private interface VoidMethod5<E1 extends Exception, E2 extends Exception, E3 extends Exception, E4 extends Exception, E5 extends Exception> {
		void run() throws E1, E2, E3, E4, E5;
	}
	private interface VoidMethod6<E1 extends Exception, E2 extends Exception, E3 extends Exception, E4 extends Exception, E5 extends Exception, E6 extends Exception> {
		void run() throws E1, E2, E3, E4, E5, E6;
	}
	private interface VoidMethod7<E1 extends Exception, E2 extends Exception, E3 extends Exception, E4 extends Exception, E5 extends Exception, E6 extends Exception, E7 extends Exception> {
		void run() throws E1, E2, E3, E4, E5, E6, E7;
	}
	
	/**
	 * Each void overload adapts its VoidMethod into a Method of Void whose lambda runs the call
	 * and returns null, then reuses the returning overload of the same arity.
	 */
	private void wrapMethod(final String returnType, 
			final String methodName, 
			final VoidMethod0 voidMethod,
			final Object[] parameters, 
			final String[] paramNames, 
			final Class<?>[] paramClassess) {
		final Method0<Void> method = () -> {
			voidMethod.run();
			return null;
		};
		// The Void result is discarded; only the timing and logging done by the returning overload
		// matter here.
		wrapMethod(returnType, methodName, method, parameters, paramNames, paramClassess);
	}
	private <E1 extends Exception> void wrapMethod(final String returnType, 
			final String methodName, 
			final VoidMethod1<E1> voidMethod,
			final Object[] parameters, 
			final String[] paramNames, 
			final Class<?>[] paramClassess) throws E1 {
		final Method1<Void, E1> method = () -> {
			voidMethod.run();
			return null;
		};
		wrapMethod(returnType, methodName, method, parameters, paramNames, paramClassess);
	}
	private <E1 extends Exception, E2 extends Exception> void wrapMethod(final String returnType, 
			final String methodName, 
			final VoidMethod2<E1, E2> voidMethod,
			final Object[] parameters, 
			final String[] paramNames, 
			final Class<?>[] paramClassess) throws E1, E2 {
		final Method2<Void, E1, E2> method = () -> {
			voidMethod.run();
			return null;
		};
		wrapMethod(returnType, methodName, method, parameters, paramNames, paramClassess);
	}
	private <E1 extends Exception, E2 extends Exception, E3 extends Exception> void wrapMethod(final String returnType, 
			final String methodName, 
			final VoidMethod3<E1, E2, E3> voidMethod,
			final Object[] parameters, 
			final String[] paramNames, 
			final Class<?>[] paramClassess) throws E1, E2, E3 {
		final Method3<Void, E1, E2, E3> method = () -> {
			voidMethod.run();
			return null;
		};
		wrapMethod(returnType, methodName, method, parameters, paramNames, paramClassess);
	}
	private <E1 extends Exception, E2 extends Exception, E3 extends Exception, E4 extends Exception> void wrapMethod(final String returnType, 
			final String methodName, 
			final VoidMethod4<E1, E2, E3, E4> voidMethod,
			final Object[] parameters, 
			final String[] paramNames, 
			final Class<?>[] paramClassess) throws E1, E2, E3, E4 {
		final Method4<Void, E1, E2, E3, E4> method = () -> {
			voidMethod.run();
			return null;
		};
		wrapMethod(returnType, methodName, method, parameters, paramNames, paramClassess);
	}
	private <E1 extends Exception, E2 extends Exception, E3 extends Exception, E4 extends Exception, E5 extends Exception> void wrapMethod(final String returnType, 
			final String methodName, 
			final VoidMethod5<E1, E2, E3, E4, E5> voidMethod,
			final Object[] parameters, 
			final String[] paramNames, 
			final Class<?>[] paramClassess) throws E1, E2, E3, E4, E5 {
		final Method5<Void, E1, E2, E3, E4, E5> method = () -> {
			voidMethod.run();
			return null;
		};
		wrapMethod(returnType, methodName, method, parameters, paramNames, paramClassess);
	}
	private <E1 extends Exception, E2 extends Exception, E3 extends Exception, E4 extends Exception, E5 extends Exception, E6 extends Exception> void wrapMethod(final String returnType, 
			final String methodName, 
			final VoidMethod6<E1, E2, E3, E4, E5, E6> voidMethod,
			final Object[] parameters, 
			final String[] paramNames, 
			final Class<?>[] paramClassess) throws E1, E2, E3, E4, E5, E6 {
		final Method6<Void, E1, E2, E3, E4, E5, E6> method = () -> {
			voidMethod.run();
			return null;
		};
		wrapMethod(returnType, methodName, method, parameters, paramNames, paramClassess);
	}
	/**
	 * The seven-exception void form is used in this class only by the two checkinListOfFiles
	 * overrides.
	 */
	private <E1 extends Exception, E2 extends Exception, E3 extends Exception, E4 extends Exception, E5 extends Exception, E6 extends Exception, E7 extends Exception> void wrapMethod(final String returnType, 
			final String methodName, 
			final VoidMethod7<E1, E2, E3, E4, E5, E6, E7> voidMethod,
			final Object[] parameters, 
			final String[] paramNames, 
			final Class<?>[] paramClassess) throws E1, E2, E3, E4, E5, E6, E7 {
		final Method7<Void, E1, E2, E3, E4, E5, E6, E7> method = () -> {
			voidMethod.run();
			return null;
		};
		wrapMethod(returnType, methodName, method, parameters, paramNames, paramClassess);
	}
	
	@Override
	public int getVersion() throws IsonClientNotConnectedException {
		// The explicit cast to Method1 selects the wrapMethod overload; without it the method
		// reference fits several functional interfaces of the same shape, and overload resolution
		// becomes ambiguous. The Integer result is unboxed to int on return.
		return wrapMethod(int.class.getSimpleName(), 
				"getVersion", 
				(Method1<Integer, IsonClientNotConnectedException>) super::getVersion, 
				new Object[]{}, 
				new String[]{}, 
				new Class<?>[]{});
	}

	@Override
	public void login() throws IsonClientNotConnectedException, WebServiceFaultException {
		// Takes no arguments, so all three logging arrays are empty; the VoidMethod2 cast fixes
		// the two checked exceptions callers must handle.
		wrapMethod(void.class.getSimpleName(), 
				"login",
				(VoidMethod2<IsonClientNotConnectedException, WebServiceFaultException>) super::login, 
				new Object[]{}, 
				new String[]{}, 
				new Class<?>[]{});
	}
	
	@Override
	public void reconnect(String endpoint, String user, String password) throws MalformedURLException, IsonClientNotConnectedException, InvalidSessionException, IsonClientWrongVersionException {
		// The lambda captures the arguments for the real call, while the three arrays describe the
		// same values for the log. The arrays must stay aligned by index, with names and types in
		// the same order as the values.
		wrapMethod(void.class.getSimpleName(), 
				"reconnect",
				(VoidMethod4<MalformedURLException, IsonClientNotConnectedException, InvalidSessionException, IsonClientWrongVersionException>) () -> super.reconnect(endpoint, user, password), 
				new Object[]{endpoint, user, password}, 
				new String[]{ENDPOINT, USER, PWD},
				new Class<?>[]{String.class, String.class, String.class});
	}

	@Override
	public boolean reconnect(String user, String password, Integer reconectProbe)
			throws IsonClientNotConnectedException, WebServiceFaultException {
		// The probe count is boxed into the Object array and logged under its own label; the
		// Boolean from wrapMethod is unboxed to boolean on return.
		return wrapMethod(boolean.class.getSimpleName(), 
				"reconnect", 
				(Method2<Boolean, IsonClientNotConnectedException, WebServiceFaultException>) () -> super.reconnect(user, password, reconectProbe), 
				new Object[]{user, password, reconectProbe}, 
				new String[]{USER, PWD, RECONECT_PROBE},
				new Class<?>[]{String.class, String.class, Integer.class});
	}
	
	@Override
	public boolean reconnect(String user, String password) throws IsonClientNotConnectedException, WebServiceFaultException {
		// Delegates to the three-argument overload with a probe count of 0, so the call is logged
		// once, under reconnect, with that 0 recorded.
		return reconnect(user, password, 0);
	}

	@Override
	public void logoutServer() {
		// The wrapped logout is logged first; the finally block below then runs even if the logout
		// throws an unchecked exception.
		try {
			wrapMethod(void.class.getSimpleName(), 
					"logoutServer",
					(VoidMethod0) super::logoutServer, 
					new Object[]{}, 
					new String[]{}, 
					new Class<?>[]{});
		} finally {
			// Because saving happens only while logging is enabled, the entry for this logout is
			// already included in the saved log. Switching logging off afterwards stops later
			// calls on this client from being logged until logging is enabled again.
			if (isLoggingEnabled()) {
				saveLog(false);
				setLoggingEnabled(false);
			}
		}
	}

	@Override
	public List<PluginInfo> getPluginLibs(Boolean active) throws IsonClientNotConnectedException, WebServiceFaultException {
		// active is a Boolean that may be null; it is passed through unchanged and logged with
		// type Boolean.
		return wrapMethod("List<PluginInfo>", 
				"getPluginLibs", 
				(Method2<List<PluginInfo>, IsonClientNotConnectedException, WebServiceFaultException>) () -> super.getPluginLibs(active), 
				new Object[]{active}, 
				new String[]{ACTIVE}, 
				new Class<?>[]{Boolean.class});
	}

	@Override
	public List<String> getPluginLibsVendors() throws IsonClientNotConnectedException, WebServiceFaultException {
		// Method-reference form for a no-argument call; on success only the LIST_STRING label is
		// logged.
		return wrapMethod(LIST_STRING, 
				"getPluginLibsVendors", 
				(Method2<List<String>, IsonClientNotConnectedException, WebServiceFaultException>) super::getPluginLibsVendors, 
				new Object[]{}, 
				new String[]{}, 
				new Class<?>[]{});
	}

	@Override
	public List<Client> getClientList() throws IsonClientNotConnectedException, WebServiceFaultException{
		// Same no-argument pattern. The label is a string literal because a class literal cannot
		// carry the list's element type.
		return wrapMethod("List<Client>", 
				"getClientList", 
				(Method2<List<Client>, IsonClientNotConnectedException, WebServiceFaultException>) super::getClientList, 
				new Object[]{}, 
				new String[]{}, 
				new Class<?>[]{});
	}

	@Override
	@Deprecated
	public List<ConfigFileProperties> getTranslationConfigList(String client, String pluginName, String folder)
			throws IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException {
		// Deprecated variant that locates configs by client, plugin and folder; it is logged under
		// its own name with those three labels.
		return wrapMethod("List<ConfigFileProperties>", 
				"getTranslationConfigList", 
				(Method3<List<ConfigFileProperties>, IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException>) () -> super.getTranslationConfigList(client, pluginName, folder), 
				new Object[]{client, pluginName, folder}, 
				new String[]{CLIENT, PLUGIN_NAME, FOLDER},
				new Class<?>[]{String.class, String.class, String.class});
	}

	@Override
	public List<ConfigFileProperties> getConfigList(String absolutePath)
			throws IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException {
		// Path-based listing. The folder-based overload below is logged under the same method
		// name, so only the parameter labels tell the two entries apart.
		return wrapMethod("List<ConfigFileProperties>", 
				"getConfigList", 
				(Method3<List<ConfigFileProperties>, IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException>) () -> super.getConfigList(absolutePath), 
				new Object[]{absolutePath}, 
				new String[]{ABSOLUTE_PATH},
				new Class<?>[]{String.class});
	}

	@Override
	public List<ConfigFileProperties> getConfigList(String client, String pluginName, String folder)
			throws IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException {
		// Logged as getConfigList like the path-based overload; the labels CLIENT, PLUGIN_NAME and
		// FOLDER in place of ABSOLUTE_PATH distinguish the entry.
		return wrapMethod("List<ConfigFileProperties>", 
				"getConfigList", 
				(Method3<List<ConfigFileProperties>, IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException>) () -> super.getConfigList(client, pluginName, folder), 
				new Object[]{client, pluginName, folder}, 
				new String[]{CLIENT, PLUGIN_NAME, FOLDER},
				new Class<?>[]{String.class, String.class, String.class});
	}

	@Override
	public List<ConfigFileProperties> getConfigListRecursively(String absolutePath)
			throws IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException {
		// Recursive listing by absolute path; like the other list calls it logs the list type
		// label, not the number of entries returned.
		return wrapMethod("List<ConfigFileProperties>", 
				"getConfigListRecursively", 
				(Method3<List<ConfigFileProperties>, IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException>) () -> super.getConfigListRecursively(absolutePath), 
				new Object[]{absolutePath}, 
				new String[]{ABSOLUTE_PATH},
				new Class<?>[]{String.class});
	}

	@Override
	public List<ConfigFileProperties> getMatchingConfigListRecusively(final String absolutePath,
			final String regex, final boolean caseSensitive, final boolean searchForWords,
			final boolean searchInValues) throws IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException {
		// The three boolean flags are autoboxed into the Object array but described with
		// boolean.class, so the logged types match the declared parameter types.
		return wrapMethod("List<ConfigFileProperties>", 
				"getMatchingConfigListRecusively", 
				(Method3<List<ConfigFileProperties>, IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException>) () -> super.getMatchingConfigListRecusively(absolutePath, regex, caseSensitive, searchForWords, searchInValues), 
				new Object[]{absolutePath, regex, caseSensitive, searchForWords, searchInValues}, 
				new String[]{ABSOLUTE_PATH, REGEX, CASE_SENSITIVE, SEARCH_FOR_WORDS, SEARCH_IN_VALUES},
				new Class<?>[]{String.class, String.class, boolean.class, boolean.class, boolean.class});
	}

	@Override
	public List<ConfigFileProperties> getMatchingPlaceholderListRecusively(final String absolutePath,
			final String regex, final boolean caseSensitive, final boolean searchForWords,
			final boolean searchInValues, final CometPlaceholder.PlaceholderType placeholderType) throws IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException {
		// Same as the config search above plus a placeholder type, which is logged with the enum
		// class CometPlaceholder.PlaceholderType.
		return wrapMethod("List<ConfigFileProperties>", 
				"getMatchingPlaceholderListRecusively", 
				(Method3<List<ConfigFileProperties>, IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException>) () -> super.getMatchingPlaceholderListRecusively(absolutePath, regex, caseSensitive, searchForWords, searchInValues, placeholderType), 
				new Object[]{absolutePath, regex, caseSensitive, searchForWords, searchInValues, placeholderType}, 
				new String[]{ABSOLUTE_PATH, REGEX, CASE_SENSITIVE, SEARCH_FOR_WORDS, SEARCH_IN_VALUES, PLACEHOLDER_TYPE},
				new Class<?>[]{String.class, String.class, boolean.class, boolean.class, boolean.class, CometPlaceholder.PlaceholderType.class});
	}

	@Override
	public List<ConfigFileProperties> getRecentConfigListRecusively(String absolutePath, int maxCount) throws IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException {
		// maxCount is boxed for the log and described as int; how zero or negative counts are
		// treated is left to the superclass.
		return wrapMethod("List<ConfigFileProperties>", 
				"getRecentConfigListRecusively", 
				(Method3<List<ConfigFileProperties>, IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException>) () -> super.getRecentConfigListRecusively(absolutePath, maxCount), 
				new Object[]{absolutePath, maxCount}, 
				new String[]{ABSOLUTE_PATH, MAX_COUNT},
				new Class<?>[]{String.class, int.class});
	}

	@Override
	public List<ConfigFileProperties> getRecentConfigListRecusivelyByUser(String absolutePath, int maxCount,
			String user)
			throws IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException {
		// The user argument is logged under the same USER label used by the login-related calls.
		return wrapMethod("List<ConfigFileProperties>", 
				"getRecentConfigListRecusivelyByUser", 
				(Method3<List<ConfigFileProperties>, IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException>) () -> super.getRecentConfigListRecusivelyByUser(absolutePath, maxCount, user), 
				new Object[]{absolutePath, maxCount, user}, 
				new String[]{ABSOLUTE_PATH, MAX_COUNT, USER},
				new Class<?>[]{String.class, int.class, String.class});
	}

	@Override
	@Deprecated
	public int setActive(String client, String pluginName, String folder, String fileName, Boolean active)
			throws IsonFileNotExist, IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException {
		// The superclass's int travels as an Integer through Method4 and is unboxed on return; the
		// literal label int equals int.class.getSimpleName().
		return wrapMethod("int", 
				"setActive", 
				(Method4<Integer, IsonFileNotExist, IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException>) () -> super.setActive(client, pluginName, folder, fileName, active), 
				new Object[]{client, pluginName, folder, fileName, active}, 
				new String[]{CLIENT, PLUGIN_NAME, FOLDER, FILE_NAME, ACTIVE},
				new Class<?>[]{String.class, String.class, String.class, String.class, Boolean.class});
	}

	@Override
	public List<ConfigFileProperties> getRevisonHistoryList(String absolutePath) throws IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException {
		// Path-based history; the deprecated overload below is logged under the same name,
		// getRevisonHistoryList.
		return wrapMethod("List<ConfigFileProperties>", 
				"getRevisonHistoryList", 
				(Method3<List<ConfigFileProperties>, IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException>) () -> super.getRevisonHistoryList(absolutePath), 
				new Object[]{absolutePath}, 
				new String[]{ABSOLUTE_PATH},
				new Class<?>[]{String.class});
	}

	@Override
	@Deprecated
	public List<ConfigFileProperties> getRevisonHistoryList(String client, String pluginName, String folder,
			String fileName) throws IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException {
		return wrapMethod("List<ConfigFileProperties>", 
				"getRevisonHistoryList", 
				(Method3<List<ConfigFileProperties>, IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException>) () -> super.getRevisonHistoryList(client, pluginName, folder, fileName), 
				new Object[]{client, pluginName, folder, fileName}, 
				new String[]{CLIENT, PLUGIN_NAME, FOLDER, FILE_NAME},
				new Class<?>[]{String.class, String.class, String.class, String.class});
	}

	@Override
	public String getRevision(String absolutePath, String revision)
			throws IsonFileNotExist, IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException {
		// The revision content is returned as a String, and the log records only the String label,
		// so the content never reaches the log.
		return wrapMethod(String.class.getSimpleName(), 
				"getRevision", 
				(Method4<String, IsonFileNotExist, IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException>) () -> super.getRevision(absolutePath, revision), 
				new Object[]{absolutePath, revision}, 
				new String[]{ABSOLUTE_PATH, REVISION},
				new Class<?>[]{String.class, String.class});
	}

	@Override
	public String getRevision(String client, String pluginName, String folder, String fileName,
			String revision)
			throws IsonFileNotExist, IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException {
		// Folder-based variant of getRevision, with the revision label placed last to match the
		// argument order.
		return wrapMethod(String.class.getSimpleName(), 
				"getRevision", 
				(Method4<String, IsonFileNotExist, IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException>) () -> super.getRevision(client, pluginName, folder, fileName, revision), 
				new Object[]{client, pluginName, folder, fileName, revision}, 
				new String[]{CLIENT, PLUGIN_NAME, FOLDER, FILE_NAME, REVISION},
				new Class<?>[]{String.class, String.class, String.class, String.class, String.class});
	}

	@Override
	public boolean exist(String absolutePath) throws IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException {
		// The existence check declares no IsonFileNotExist, unlike isLocked below, so Method3 is
		// enough.
		return wrapMethod(boolean.class.getSimpleName(), 
				"exist", 
				(Method3<Boolean, IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException>) () -> super.exist(absolutePath), 
				new Object[]{absolutePath}, 
				new String[]{ABSOLUTE_PATH},
				new Class<?>[]{String.class});
	}

	@Override
	public boolean exist(String client, String pluginName, String folder, String fileName)
			throws IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException {
		return wrapMethod(boolean.class.getSimpleName(), 
				"exist", 
				(Method3<Boolean, IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException>) () -> super.exist(client, pluginName, folder, fileName), 
				new Object[]{client, pluginName, folder, fileName}, 
				new String[]{CLIENT, PLUGIN_NAME, FOLDER, FILE_NAME},
				new Class<?>[]{String.class, String.class, String.class, String.class});
	}

	@Override
	public boolean isLocked(String absolutePath)
			throws IsonFileNotExist, IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException {
		// isLocked adds IsonFileNotExist to the checked set, which moves it up to Method4.
		return wrapMethod(boolean.class.getSimpleName(), 
				"isLocked", 
				(Method4<Boolean, IsonFileNotExist, IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException>) () -> super.isLocked(absolutePath), 
				new Object[]{absolutePath}, 
				new String[]{ABSOLUTE_PATH},
				new Class<?>[]{String.class});
	}

	@Override
	public boolean isLocked(String client, String pluginName, String folder, String fileName)
			throws IsonFileNotExist, IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException {
		return wrapMethod(boolean.class.getSimpleName(), 
				"isLocked", 
				(Method4<Boolean, IsonFileNotExist, IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException>) () -> super.isLocked(client, pluginName, folder, fileName), 
				new Object[]{client, pluginName, folder, fileName}, 
				new String[]{CLIENT, PLUGIN_NAME, FOLDER, FILE_NAME},
				new Class<?>[]{String.class, String.class, String.class, String.class});
	}

	@Override
	public DocumentLock getLock(String absolutePath)
			throws IsonFileNotExist, IsonFileNotLocked, IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException {
		// getLock declares five checked exceptions, including IsonFileNotLocked, so the Method5
		// shape is required.
		return wrapMethod("DocumentLock", 
				"getLock", 
				(Method5<DocumentLock, IsonFileNotExist, IsonFileNotLocked, IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException>) () -> super.getLock(absolutePath), 
				new Object[]{absolutePath}, 
				new String[]{ABSOLUTE_PATH},
				new Class<?>[]{String.class});
	}
	
	@Override
	public DocumentLock getLock(String client, String pluginName, String folder, String fileName)
			throws IsonFileNotExist, IsonFileNotLocked, IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException {
		return wrapMethod("DocumentLock", 
				"getLock", 
				(Method5<DocumentLock, IsonFileNotExist, IsonFileNotLocked, IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException>) () -> super.getLock(client, pluginName, folder, fileName), 
				new Object[]{client, pluginName, folder, fileName}, 
				new String[]{CLIENT, PLUGIN_NAME, FOLDER, FILE_NAME},
				new Class<?>[]{String.class, String.class, String.class, String.class});
	}

	@Override
	public void lock(String absolutePath)
			throws IsonFileNotExist, IsonFileAlreadyLocked, IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException {
		// lock has no result; VoidMethod5 keeps IsonFileAlreadyLocked among the exceptions callers
		// must handle.
		wrapMethod(void.class.getSimpleName(), 
				"lock", 
				(VoidMethod5<IsonFileNotExist, IsonFileAlreadyLocked, IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException>) () -> super.lock(absolutePath), 
				new Object[] { absolutePath }, 
				new String[] { ABSOLUTE_PATH }, 
				new Class<?>[] { String.class });
	}
	
	@Override
	@Deprecated
	public void lock(String client, String pluginName, String folder, String fileName)
			throws IsonFileNotExist, IsonFileAlreadyLocked, IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException {
		wrapMethod(void.class.getSimpleName(), 
				"lock", 
				(VoidMethod5<IsonFileNotExist, IsonFileAlreadyLocked, IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException>) () -> super.lock(client, pluginName, folder, fileName), 
				new Object[] { client, pluginName, folder, fileName }, 
				new String[] { CLIENT, PLUGIN_NAME, FOLDER , FILE_NAME}, 
				new Class<?>[] { String.class, String.class, String.class, String.class });
	}

	@Override
	public void unLock(String absolutePath)
			throws IsonFileNotExist, IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException {
		// unLock does not declare IsonFileAlreadyLocked, so it needs one exception slot fewer than
		// lock.
		wrapMethod(void.class.getSimpleName(), 
				"unLock", 
				(VoidMethod4<IsonFileNotExist, IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException>) () -> super.unLock(absolutePath), 
				new Object[] { absolutePath }, 
				new String[] { ABSOLUTE_PATH }, 
				new Class<?>[] { String.class });
		
	}
	
	@Override
	@Deprecated
	public void unLock(String client, String pluginName, String folder,
			String fileName) throws IsonFileNotExist, IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException {
		wrapMethod(void.class.getSimpleName(), 
				"unLock", 
				(VoidMethod4<IsonFileNotExist, IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException>) () -> super.unLock(client, pluginName, folder, fileName), 
				new Object[] { client, pluginName, folder, fileName }, 
				new String[] { CLIENT, PLUGIN_NAME, FOLDER , FILE_NAME}, 
				new Class<?>[] { String.class, String.class, String.class, String.class });
	}

	@Override
	public String checkout(final String absolutePath)
			throws IsonFileNotExist, IsonFileAlreadyLocked, ConfigManagerCheckoutException, IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException {
		// checkout declares six checked exceptions, including ConfigManagerCheckoutException, and
		// so uses Method6; the String it returns is logged only by its type label.
		return wrapMethod(String.class.getSimpleName(), 
				"checkout", 
				(Method6<String, IsonFileNotExist, IsonFileAlreadyLocked, ConfigManagerCheckoutException, IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException>) () -> super.checkout(absolutePath), 
				new Object[]{absolutePath}, 
				new String[]{ABSOLUTE_PATH},
				new Class<?>[]{String.class});
	}
	
	@Override
	@Deprecated
	public String checkout(final String client, final String pluginName, final String folder, final String fileName)
			throws IsonFileNotExist, IsonFileAlreadyLocked, ConfigManagerCheckoutException, IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException {
		// Deprecated folder-based checkout with the same six exception types as the path-based
		// one.
		return wrapMethod(String.class.getSimpleName(), 
				"checkout", 
				(Method6<String, IsonFileNotExist, IsonFileAlreadyLocked, ConfigManagerCheckoutException, IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException>) () -> super.checkout(client, pluginName, folder, fileName), 
				new Object[]{client, pluginName, folder, fileName}, 
				new String[]{CLIENT, PLUGIN_NAME, FOLDER, FILE_NAME},
				new Class<?>[]{String.class, String.class, String.class, String.class});
	}

	@Override
	public ConfigFileProperties getProperties(String absolutePath)
			throws IsonFileNotExist, IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException {
		// The literal label ConfigFileProperties refers to the imported document type, not the
		// webservice class of the same simple name that the second checkinListOfFiles takes.
		return wrapMethod("ConfigFileProperties", 
				"getProperties", 
				(Method4<ConfigFileProperties, IsonFileNotExist, IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException>) () -> super.getProperties(absolutePath), 
				new Object[]{absolutePath}, 
				new String[]{ABSOLUTE_PATH},
				new Class<?>[]{String.class});
	}
	
	@Override
	public ConfigFileProperties getProperties(String client, String pluginName, String folder, String fileName)
			throws IsonFileNotExist, IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException {
		return wrapMethod("ConfigFileProperties", 
				"getProperties", 
				(Method4<ConfigFileProperties, IsonFileNotExist, IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException>) () -> super.getProperties(client, pluginName, folder, fileName), 
				new Object[]{client, pluginName, folder, fileName}, 
				new String[]{CLIENT, PLUGIN_NAME, FOLDER, FILE_NAME},
				new Class<?>[]{String.class, String.class, String.class, String.class});
	}

	@Override
	public String getConfigFile(String absolutePath)
			throws IsonFileNotExist, IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException {
		// The file's text comes back as a String and, like every result here, is left out of the
		// log.
		return wrapMethod(String.class.getSimpleName(), 
				"getConfigFile", 
				(Method4<String, IsonFileNotExist, IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException>) () -> super.getConfigFile(absolutePath), 
				new Object[]{absolutePath}, 
				new String[]{ABSOLUTE_PATH},
				new Class<?>[]{String.class});
	}
	
	@Override
	public String getConfigFile(String client, String pluginName, String folder, String fileName)
			throws IsonFileNotExist, IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException {
		return wrapMethod(String.class.getSimpleName(), 
				"getConfigFile", 
				(Method4<String, IsonFileNotExist, IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException>) () -> super.getConfigFile(client, pluginName, folder, fileName), 
				new Object[]{client, pluginName, folder, fileName}, 
				new String[]{CLIENT, PLUGIN_NAME, FOLDER, FILE_NAME},
				new Class<?>[]{String.class, String.class, String.class, String.class});
	}

	@Override
	public void checkinListOfFiles(
			final List<ConfigFileProperties> configFileProperties, Boolean validateXML)
			throws IsonInvalidConfigFileProperties, IsonFileAlreadyLocked, IsonCheckinFailed, IsonFileNotExist, IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException {
		// One of the two calls that fill all seven exception slots; another checked exception here
		// would need a wider interface and a matching wrapMethod overload.
		wrapMethod(void.class.getSimpleName(), 
				"checkinListOfFiles", 
				(VoidMethod7<IsonInvalidConfigFileProperties, IsonFileAlreadyLocked, IsonCheckinFailed, IsonFileNotExist, IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException>) () -> super.checkinListOfFiles(configFileProperties, validateXML), 
				new Object[]{configFileProperties, validateXML},
				new String[]{"configFileProperties", "validateXML"},
				new Class<?>[]{List.class, Boolean.class});
	}
	
	@Override
	public void checkinListOfFiles(
			List<com.velvilia.pubserver.webservices.ison.ConfigFileProperties> convertedProperties,
			List<byte[]> contents, Boolean validateXML)
			throws IsonInvalidConfigFileProperties, IsonFileAlreadyLocked, IsonCheckinFailed, IsonFileNotExist, IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException {
		// Takes the webservice ConfigFileProperties type, written fully qualified because the
		// document type with the same simple name is imported; the list of byte arrays is logged
		// only as a List.
		wrapMethod(void.class.getSimpleName(), 
				"checkinListOfFiles", 
				(VoidMethod7<IsonInvalidConfigFileProperties, IsonFileAlreadyLocked, IsonCheckinFailed, IsonFileNotExist, IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException>) () -> super.checkinListOfFiles(convertedProperties, contents, validateXML), 
				new Object[]{convertedProperties, contents, validateXML},
				new String[]{"convertedProperties", "contents", "validateXML"},
				new Class<?>[]{List.class, List.class, Boolean.class});
	}

	@Override
	public Map<String, String> checkoutListOfFiles(
			final List<String> fileList)
			throws IsonFileAlreadyLocked, IsonFileNotExist, ConfigManagerCheckoutException, IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException {
		// Returns a Map logged under the literal label Map<String,String>. The order of the six
		// exception types in the cast need not match the throws clause; only the set of types has
		// to agree.
		return wrapMethod("Map<String,String>", 
				"checkoutListOfFiles", 
				(Method6<Map<String, String>, IsonFileAlreadyLocked, IsonFileNotExist, ConfigManagerCheckoutException, IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException>) () -> super.checkoutListOfFiles(fileList), 
				new Object[]{fileList}, 
				new String[]{FILE_LIST},
				new Class<?>[]{List.class});
	}

	@Override
	public List<String> deleteListOfFiles(
			final List<String> fileList)
			throws IsonDeletionFailed, IsonClientNotConnectedException, WebServiceFaultException {
		// Deletes a list of files; the returned list of strings is logged only as List<String>.
		return wrapMethod(LIST_STRING, 
				"deleteListOfFiles", 
				(Method3<List<String>, IsonDeletionFailed, IsonClientNotConnectedException, WebServiceFaultException>) () -> super.deleteListOfFiles(fileList), 
				new Object[]{fileList}, 
				new String[]{FILE_LIST},
				new Class<?>[]{List.class});
	}

	@Override
	public String delete(String absolutePath)
			throws IsonFileNotExist, IsonFileAlreadyLocked, IsonDeletionFailed, IsonClientNotConnectedException, WebServiceFaultException {
		// Single-file delete returning a String, with five checked exceptions passed through
		// Method5.
		return wrapMethod(String.class.getSimpleName(), 
				"delete", 
				(Method5<String, IsonFileNotExist, IsonFileAlreadyLocked, IsonDeletionFailed, IsonClientNotConnectedException, WebServiceFaultException>) () -> super.delete(absolutePath), 
				new Object[]{absolutePath}, 
				new String[]{ABSOLUTE_PATH},
				new Class<?>[]{String.class});
	}
	
	@Override
	public String delete(String client, String pluginName, String folder, String fileName)
			throws IsonFileNotExist, IsonFileAlreadyLocked, IsonDeletionFailed, IsonClientNotConnectedException, WebServiceFaultException {
		return wrapMethod(String.class.getSimpleName(), 
				"delete", 
				(Method5<String, IsonFileNotExist, IsonFileAlreadyLocked, IsonDeletionFailed, IsonClientNotConnectedException, WebServiceFaultException>) () -> super.delete(client, pluginName, folder, fileName), 
				new Object[]{client, pluginName, folder, fileName}, 
				new String[]{CLIENT, PLUGIN_NAME, FOLDER, FILE_NAME},
				new Class<?>[]{String.class, String.class, String.class, String.class});
	}
	
	@Override
	public List<ConnectorKeyValueData> getConnectorPlugins()
			throws IsonClientNotConnectedException, WebServiceFaultException {
		// No-argument call referenced directly as super::getConnectorPlugins, with empty logging
		// arrays.
		return wrapMethod("List<ConnectorKeyValueData>", 
				"getConnectorPlugins", 
				(Method2<List<ConnectorKeyValueData>, IsonClientNotConnectedException, WebServiceFaultException>) super::getConnectorPlugins, 
				new Object[]{}, 
				new String[]{}, 
				new Class<?>[]{});
	}

	@Override
	public List<PluginMethod> getPluginMethodsOfPlugin(String pluginMappedName)
			throws IsonClientNotConnectedException, WebServiceFaultException {
		// pluginMappedName has no constant, so its label is written inline.
		return wrapMethod(LIST_PLUGIN_METHOD, 
				"getPluginMethodsOfPlugin", 
				(Method2<List<PluginMethod>, IsonClientNotConnectedException, WebServiceFaultException>) () -> super.getPluginMethodsOfPlugin(pluginMappedName), 
				new Object[]{pluginMappedName}, 
				new String[]{"pluginMappedName"}, 
				new Class<?>[]{String.class});
	}

	@Override
	public List<PluginMethod> getPluginMethodsByType(String type) throws IsonClientNotConnectedException, WebServiceFaultException {
		// Filters plugin methods by type; the argument is logged under the TYPE label.
		return wrapMethod(LIST_PLUGIN_METHOD, 
				"getPluginMethodsByType", 
				(Method2<List<PluginMethod>, IsonClientNotConnectedException, WebServiceFaultException>) () -> super.getPluginMethodsByType(type), 
				new Object[]{type}, 
				new String[]{TYPE}, 
				new Class<?>[]{String.class});
	}

	@Override
	@Deprecated
	public List<PluginMethod> getPluginMethodsOfPluginByType(String pluginMappedName, String type)
			throws IsonClientNotConnectedException, WebServiceFaultException {
		// Deprecated combined filter that logs both the plugin's mapped name and the type, in
		// argument order.
		return wrapMethod(LIST_PLUGIN_METHOD, 
				"getPluginMethodsOfPluginByType", 
				(Method2<List<PluginMethod>, IsonClientNotConnectedException, WebServiceFaultException>) () -> super.getPluginMethodsOfPluginByType(pluginMappedName, type), 
				new Object[]{pluginMappedName, type}, 
				new String[]{"pluginMappedName", TYPE},
				new Class<?>[]{String.class, String.class});
	}
	
	@Override
	public List<String> getSubFolders(final String path)
			throws IsonClientNotConnectedException, WebServiceFaultException {
		// Folder listing under a path; the argument is logged under PATH, not ABSOLUTE_PATH.
		return wrapMethod(LIST_STRING, 
				"getSubFolders", 
				(Method2<List<String>, IsonClientNotConnectedException, WebServiceFaultException>) () -> super.getSubFolders(path), 
				new Object[]{path}, 
				new String[]{PATH},
				new Class<?>[]{String.class});
	}

	@Override
	public void reloadConfig(final String pluginName)
			throws IsonReloadPluginFailed, IsonClientNotConnectedException, WebServiceFaultException {
		// Void reload for one plugin; an IsonReloadPluginFailed is logged as an error and then
		// propagates unchanged to the caller.
		wrapMethod(void.class.getSimpleName(), 
				"reloadConfig", 
				(VoidMethod3<IsonReloadPluginFailed, IsonClientNotConnectedException, WebServiceFaultException>) () -> super.reloadConfig(pluginName), 
				new Object[]{pluginName}, 
				new String[]{PLUGIN_NAME},
				new Class<?>[]{String.class});
	}

	@Override
	public List<DocumentLockInfo> getAllLocks(final String path) throws IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException {
		// Lists lock information under a path, with DocumentManagerException as the third checked
		// type.
		return wrapMethod("List<DocumentLockInfo>", 
				"getAllLocks", 
				(Method3<List<DocumentLockInfo>, IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException>) () -> super.getAllLocks(path), 
				new Object[]{path}, 
				new String[]{PATH},
				new Class<?>[]{String.class});
	}

	@Override
	public List<ConfigFileProperties> getEntityModels(String client) throws IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException {
		// Lists the entity models of a client as ConfigFileProperties, logged by the list label.
		return wrapMethod("List<ConfigFileProperties>", 
				"getEntityModels", 
				(Method3<List<ConfigFileProperties>, IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException>) () -> super.getEntityModels(client), 
				new Object[]{client}, 
				new String[]{CLIENT},
				new Class<?>[]{String.class});
	}

	@Override
	public EntityModel getEntityModel(String client, String fileName)
			throws IsonClientNotConnectedException, IsonFileNotExist, WebServiceFaultException, DocumentManagerException {
		// The exception order in this Method4 differs from the other getEntityModel overload; only
		// the set of types has to line up with the throws clause.
		return wrapMethod("EntityModel", 
				"getEntityModel", 
				(Method4<EntityModel, IsonClientNotConnectedException, IsonFileNotExist, WebServiceFaultException, DocumentManagerException>) () -> super.getEntityModel(client, fileName), 
				new Object[]{client, fileName}, 
				new String[]{CLIENT, FILE_NAME},
				new Class<?>[]{String.class, String.class});
	}

	@Override
	public EntityModel getEntityModel(Client customer, ConfigFileProperties config)
			throws IsonClientNotConnectedException, WebServiceFaultException, IsonFileNotExist, DocumentManagerException {
		// The Client and ConfigFileProperties objects are placed in the log array as they are; how
		// they are rendered is up to logCall.
		return wrapMethod("EntityModel", 
				"getEntityModel", 
				(Method4<EntityModel, IsonClientNotConnectedException, WebServiceFaultException, IsonFileNotExist, DocumentManagerException>) () -> super.getEntityModel(customer, config), 
				new Object[]{customer, config}, 
				new String[]{CUSTOMER, CONFIG},
				new Class<?>[]{Client.class, ConfigFileProperties.class});
	}
	
	@Override
	public List<Bucket4Soap> getRootBuckets(String entityModelName, String country, String language,
			String searchString)
			throws IsonClientNotConnectedException, WebServiceFaultException, EntityManagerException {
		// Four String filters, logged in call order under the entity model, country, language and
		// search labels.
		return wrapMethod("List<Bucket4Soap>", 
				"getRootBuckets", 
				(Method3<List<Bucket4Soap>, IsonClientNotConnectedException, WebServiceFaultException, EntityManagerException>) () -> super.getRootBuckets(entityModelName, country, language, searchString), 
				new Object[]{entityModelName, country, language, searchString}, 
				new String[]{ENTITY_MODEL_NAME, COUNTRY, LANGUAGE, SEARCH_STRING},
				new Class<?>[]{String.class, String.class, String.class, String.class});
	}
	
	@Override
	public List<Bucket4Soap> getSubBuckets(String entityModelName, Bucket4Soap bucket)
			throws EntityManagerException, IsonClientNotConnectedException, WebServiceFaultException {
		// The Bucket4Soap argument is logged with its class; the lambda's type list puts
		// EntityManagerException first, matching this method's throws clause.
		return wrapMethod("List<Bucket4Soap>", 
				"getSubBuckets", 
				(Method3<List<Bucket4Soap>, EntityManagerException, IsonClientNotConnectedException, WebServiceFaultException>) () -> super.getSubBuckets(entityModelName, bucket), 
				new Object[]{entityModelName, bucket}, 
				new String[]{ENTITY_MODEL_NAME, BUCKET},
				new Class<?>[]{String.class, Bucket4Soap.class});
	}
	
	@Override
	public Entity getEntity(String client, String entityID, String modelID)
			throws IsonClientNotConnectedException, WebServiceFaultException, IsonFileNotExist,
			DocumentManagerException {
		// Entity lookup by client, entity ID and model ID, logged under the ENTITY_ID and MODEL_ID
		// labels.
		return wrapMethod("Entity", 
				"getEntity", 
				(Method4<Entity, IsonClientNotConnectedException, WebServiceFaultException, IsonFileNotExist, DocumentManagerException>) () -> super.getEntity(client, entityID, modelID), 
				new Object[]{client, entityID, modelID}, 
				new String[]{CLIENT, ENTITY_ID, MODEL_ID},
				new Class<?>[]{String.class, String.class, String.class});
	}

	@Override
	public boolean deleteFolder(final String absolutePath)
			throws IsonFileNotExist, IsonFileAlreadyLocked, IsonDeletionFailed, IsonClientNotConnectedException, WebServiceFaultException {
		// Folder deletion returns a boolean and shares delete's five checked exceptions.
		return wrapMethod(boolean.class.getSimpleName(), 
				"deleteFolder", 
				(Method5<Boolean, IsonFileNotExist, IsonFileAlreadyLocked, IsonDeletionFailed, IsonClientNotConnectedException, WebServiceFaultException>) () -> super.deleteFolder(absolutePath), 
				new Object[]{absolutePath}, 
				new String[]{ABSOLUTE_PATH},
				new Class<?>[]{String.class});
	}

	@Override
	public boolean createFolder(final String absolutePath) throws IsonClientNotConnectedException, WebServiceFaultException {
		// Folder creation declares only the connection and fault exceptions, so Method2 is enough.
		return wrapMethod(boolean.class.getSimpleName(), 
				"createFolder", 
				(Method2<Boolean, IsonClientNotConnectedException, WebServiceFaultException>) () -> super.createFolder(absolutePath), 
				new Object[]{absolutePath}, 
				new String[]{ABSOLUTE_PATH},
				new Class<?>[]{String.class});
	}

	@Override
	public List<GetAllDependenciesResponse.Return> getAllDependencies(List<String> fileList, Boolean recursive)
			throws IsonClientNotConnectedException, WebServiceFaultException {
		// The label List<Return> uses the simple name of the nested class
		// GetAllDependenciesResponse.Return.
		return wrapMethod("List<Return>", 
				"getAllDependencies", 
				(Method2<List<GetAllDependenciesResponse.Return>, IsonClientNotConnectedException, WebServiceFaultException>) () -> super.getAllDependencies(fileList, recursive), 
				new Object[]{fileList, recursive}, 
				new String[]{FILE_LIST, RECURSIVE},
				new Class<?>[]{List.class, Boolean.class});
	}
	
	@Override
	public String createConfiguration(String pluginName, String customTypeName,
			List<StringKeyValueData> initialValues) throws IsonClientNotConnectedException, WebServiceFaultException {
		// Creates a configuration from initial key-value pairs; the list is logged by its List
		// type.
		return wrapMethod("String", 
				"createConfiguration", 
				(Method2<String, IsonClientNotConnectedException, WebServiceFaultException>) () -> super.createConfiguration(pluginName, customTypeName, initialValues), 
				new Object[]{pluginName, customTypeName, initialValues}, 
				new String[]{PLUGIN_NAME, CUSTOM_TYPE_NAME, INITIAL_VALUES},
				new Class<?>[]{String.class, String.class, List.class});
	}

	@Override
	public List<DataProvider> getRegisteredDataProviders()
			throws InvalidSessionException, IsonClientNotConnectedException, WebServiceFaultException {
		// InvalidSessionException is the first of three checked types for this no-argument call.
		return wrapMethod("List<DataProvider>", 
				"getRegisteredDataProviders", 
				(Method3<List<DataProvider>, InvalidSessionException, IsonClientNotConnectedException, WebServiceFaultException>) super::getRegisteredDataProviders, 
				new Object[]{}, 
				new String[]{}, 
				new Class<?>[]{});
	}

	@Override
	public String dataProviderGetTester(String identifier, String entityModel, String entityIdentifier, String resultEntityIdentifier, String recordIdentifier,
			String recordGroupIdentifier, String searchString, String assortment, String country, String language,
			String well, String publication, String targetGroup, String marketName, String resultClassName)
			throws IsonClientNotConnectedException, WebServiceFaultException {
		// Fifteen String arguments. The value, name and type arrays each hold fifteen entries in
		// the same order, and reordering one array without the others would mislabel the log.
		return wrapMethod("String", 
				"dataProviderGetTester", 
				(Method2<String, IsonClientNotConnectedException, WebServiceFaultException>) () -> super.dataProviderGetTester(identifier, entityModel, entityIdentifier, resultEntityIdentifier, recordIdentifier, recordGroupIdentifier, searchString, assortment, country, language, well, publication, targetGroup, marketName, resultClassName), 
				new Object[]{identifier, entityModel, entityIdentifier, resultEntityIdentifier, recordIdentifier, recordGroupIdentifier, searchString, assortment, country, language, well, publication, targetGroup, marketName, resultClassName}, 
				new String[]{IDENTIFIER, ENTITY_MODEL, ENTITY_IDENTIFIER, RESULT_ENTITY_IDENTIFIER, RECORD_IDENTIFIER, RECORD_GROUP_IDENTIFIER, SEARCH_STRING, ASSORTMENT, COUNTRY, LANGUAGE, WELL, PUBLICATION, TARGET_GROUP, MARKET_NAME, RESULT_CLASS_NAME},
				new Class<?>[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class});
	}
	
	@Override
	public Map<String,String> executeDataProviderToGetMap(String identifier, String entityModel, String entityIdentifier, String resultEntityIdentifier, String recordIdentifier,
			String recordGroupIdentifier, String searchString, String assortment, String country, String language,
			String well, String publication, String targetGroup, String marketName, String resultClassName)
			throws IsonClientNotConnectedException, WebServiceFaultException, DataProviderException {
		// Same fifteen-argument layout as dataProviderGetTester, but the result is a map, and
		// DataProviderException may propagate.
		return wrapMethod("Map<String, String>", 
				"executeDataProviderToGetMap", 
				(Method3<Map<String, String>, IsonClientNotConnectedException, WebServiceFaultException, DataProviderException>) () -> super.executeDataProviderToGetMap(identifier, entityModel, entityIdentifier, resultEntityIdentifier, recordIdentifier, recordGroupIdentifier, searchString, assortment, country, language, well, publication, targetGroup, marketName, resultClassName),
				new Object[]{identifier, entityModel, entityIdentifier, resultEntityIdentifier, recordIdentifier, recordGroupIdentifier, searchString, assortment, country, language, well, publication, targetGroup, marketName, resultClassName},
				new String[]{IDENTIFIER, ENTITY_MODEL, ENTITY_IDENTIFIER, RESULT_ENTITY_IDENTIFIER, RECORD_IDENTIFIER, RECORD_GROUP_IDENTIFIER, SEARCH_STRING, ASSORTMENT, COUNTRY, LANGUAGE, WELL, PUBLICATION, TARGET_GROUP, MARKET_NAME, RESULT_CLASS_NAME},
				new Class<?>[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class});
	}

	@Override
	public List<PubServerSimpleSession4Soap> getSessionList()
			throws WebServiceFaultException, IsonClientNotConnectedException {
		// The exception order here, WebServiceFaultException before
		// IsonClientNotConnectedException, matches the throws clause; the reverse order would
		// compile too.
		return wrapMethod("List<PubServerSimpleSession4Soap>", 
				"getSessionList", 
				(Method2<List<PubServerSimpleSession4Soap>, WebServiceFaultException, IsonClientNotConnectedException>) super::getSessionList, 
				new Object[]{}, 
				new String[]{}, 
				new Class<?>[]{});
	}
	
	@Override
	public List<TracerMessage> getTraceList(String tracedSessionID, String fromTimestamp, String toTimestamp)
			throws WebServiceFaultException, IsonClientNotConnectedException {
		// Both timestamps are passed and logged as the strings given; no parsing happens here.
		return wrapMethod("List<TracerMessage>", 
				"getTraceList", 
				(Method2<List<TracerMessage>, WebServiceFaultException, IsonClientNotConnectedException>) () -> super.getTraceList(tracedSessionID, fromTimestamp, toTimestamp), 
				new Object[]{tracedSessionID, fromTimestamp, toTimestamp}, 
				new String[]{TRACED_SESSION_ID, FROM_TIMESTAMP, TO_TIMESTAMP}, 
				new Class<?>[]{String.class, String.class, String.class});
	}
	
	@Override
	public boolean setTrace(String tracedSessionID, Boolean trace) throws WebServiceFaultException, IsonClientNotConnectedException {
		// trace has no constant, so its label is written inline.
		return wrapMethod(boolean.class.getSimpleName(), 
				"setTrace", 
				(Method2<Boolean, WebServiceFaultException, IsonClientNotConnectedException>) () -> super.setTrace(tracedSessionID, trace), 
				new Object[]{tracedSessionID, trace}, 
				new String[]{TRACED_SESSION_ID, "trace"}, 
				new Class<?>[]{String.class, Boolean.class});
	}

	@Override
	public List<String> switchLocksToNewSession(String oldSessionID) throws IsonClientNotConnectedException, WebServiceFaultException {
		// oldSessionID is logged under an inline label; the returned list is logged only by type.
		return wrapMethod(LIST_STRING, 
				"switchLocksToNewSession", 
				(Method2<List<String>, IsonClientNotConnectedException, WebServiceFaultException>) () -> super.switchLocksToNewSession(oldSessionID), 
				new Object[]{oldSessionID}, 
				new String[]{"oldSessionID"}, 
				new Class<?>[]{String.class});
	}
	
	@Override
	public CheckResult executeCheckRule(com.velvilia.pubserver.webservices.ison.PluginMethod pluginMethod, List<StringKeyValueData> constants)
			throws WebServiceFaultException, IsonClientNotConnectedException, PubServerException {
		// Uses the webservice PluginMethod type, written fully qualified because the plugin
		// PluginMethod is imported.
		return wrapMethod("CheckResult", 
				"executeCheckRule", 
				(Method3<CheckResult, WebServiceFaultException, IsonClientNotConnectedException, PubServerException>) () -> super.executeCheckRule(pluginMethod, constants), 
				new Object[]{pluginMethod, constants}, 
				new String[]{"pluginMethod", "constants"}, 
				new Class<?>[]{com.velvilia.pubserver.webservices.ison.PluginMethod.class, List.class});
	}
	
	@Override
	public boolean isPluginMethodAvailable(PluginMethodCall pluginMethodCall) {
		// Declares no checked exceptions, so the Method0 overload applies and every exception slot
		// becomes RuntimeException.
		return wrapMethod(boolean.class.getSimpleName(), 
				"isPluginMethodAvailable", 
				(Method0<Boolean>) () -> super.isPluginMethodAvailable(pluginMethodCall), 
				new Object[]{pluginMethodCall}, 
				new String[]{"pluginMethodSomething"}, 
				new Class<?>[]{PluginMethodCall.class});
	}
	
	@Override
	@Deprecated
	public ExecuteResult4Soap executePluginMethod(com.velvilia.pubserver.webservices.ison.PluginMethod pluginMethod, List<StringKeyValueData> constants)
			throws WebServiceFaultException, IsonClientNotConnectedException, PubServerException {
		// The generic executePluginMethod below builds its request and calls this overload, so its
		// round trip is logged here under executePluginMethod.
		return wrapMethod("ExecuteResult4Soap", 
				"executePluginMethod", 
				(Method3<ExecuteResult4Soap, WebServiceFaultException, IsonClientNotConnectedException, PubServerException>) () -> super.executePluginMethod(pluginMethod, constants), 
				new Object[]{pluginMethod, constants}, 
				new String[]{"pluginMethod", "constants"}, 
				new Class<?>[]{com.velvilia.pubserver.webservices.ison.PluginMethod.class, List.class});
	}

	@Override
	@Deprecated
	public <T> T executePluginMethod(Class<T> resultClass, String pluginMappedName, String methodName, Object... parameters)
			throws WebServiceFaultException, IsonClientNotConnectedException, PubServerException {
		// Not wrapped itself; its logging comes from the overload it calls below.
		com.velvilia.pubserver.webservices.ison.PluginMethod method = new com.velvilia.pubserver.webservices.ison.PluginMethod();
		method.setPluginMappedName(pluginMappedName);
		method.setMethodName(methodName);
		// parameters is null only when a caller passes an explicit null; a call with no varargs
		// gives an empty array and adds no parameters.
		if (parameters != null) {
			int n = 0;
			for (Object obj : parameters) {
				MethodParameter methodParameter = new MethodParameter();
				// The pre-increment names the parameters arg1, arg2 and so on, in argument order.
				methodParameter.setName("arg" + ++n);
				// Each value is sent in its string form; a null argument becomes the text null,
				// and Integer 5 becomes 5.
				methodParameter.setDefaultValue(obj + "");
				method.getParameters().add(methodParameter);
			}
		}
		// No constants are sent; a fresh empty list is built for each call.
		ExecuteResult4Soap rawResult = executePluginMethod(method, new ArrayList<>());
		// Void.class skips reading the data and returns null.
		if (resultClass != Void.class) {
			byte[] data = rawResult.getData();
			// A missing or empty data array also gives null instead of a deserialization error.
			if (data == null || data.length == 0) {
				return null;
			}
			// Declared outside the try block so the error message can show what was read; it is
			// still null if the stream could not be created or read.
			Object rawObject = null;
			try {
			    ObjectInputStream objectIn = resultInputStream(data, resultClass);
			    rawObject = objectIn.readObject();
	
			    // Class.cast checks the type at run time. A primitive class such as int.class
			    // fails for any non-null object, so callers must pass a boxed class such as
			    // Integer.class.
			    return resultClass.cast(rawObject);
			} catch (IOException | ClassNotFoundException | ClassCastException e) {
				// I/O failures, an unknown class and a failed cast are all reported as
				// InvalidResultTypeException, with the original exception kept as the cause.
				throw new InvalidResultTypeException("Could not get or cast '" + rawObject + "' to expected type '" + resultClass + "'", e, -1 , this);
			}
		}
		// Reached only when resultClass is Void.class.
		return null;
	}

	@Override
	public ProposedEntities getProposedEntities(String origin)
			throws WebServiceFaultException, IsonClientNotConnectedException, ConnectorException {
		// Proposed entities for one origin, with ConnectorException as the third checked type.
		return wrapMethod("ProposedEntities", 
				"getProposedEntities", 
				(Method3<ProposedEntities, WebServiceFaultException, IsonClientNotConnectedException, ConnectorException>) () -> super.getProposedEntities(origin), 
				new Object[]{origin}, 
				new String[]{"origin"}, 
				new Class<?>[]{String.class});
	}

	@Override
	public List<String> getOrigins()
			throws WebServiceFaultException, IsonClientNotConnectedException, ConnectorException {
		// No-argument origin listing through super::getOrigins.
		return wrapMethod(LIST_STRING, 
				"getOrigins", 
				(Method3<List<String>, WebServiceFaultException, IsonClientNotConnectedException, ConnectorException>) super::getOrigins, 
				new Object[]{}, 
				new String[]{}, 
				new Class<?>[]{});
	}

	@Override
	public void linkCometProject2Resource(String customTypeName, String cometProjectIdentifier,
			String resourceName) throws IsonClientNotConnectedException {
		// Only IsonClientNotConnectedException is checked, so VoidMethod1 applies.
		wrapMethod(void.class.getSimpleName(), 
				"linkCometProject2Resource", 
				(VoidMethod1<IsonClientNotConnectedException>) () -> super.linkCometProject2Resource(customTypeName, cometProjectIdentifier, resourceName),
				new Object[]{customTypeName, cometProjectIdentifier, resourceName}, 
				new String[]{CUSTOM_TYPE_NAME, "cometProjectIdentifier", "resourceName"},
				new Class<?>[]{String.class, String.class, String.class});
	}

	@Override
	public SentStatus sendEmail(String senderEmail, String recipientEmail, String topic, String message)
			throws IsonClientNotConnectedException, WebServiceFaultException {
		// senderEmail is labelled inline, while the other three arguments use constants.
		return wrapMethod("SentStatus", 
				"sendEmail", 
				(Method2<SentStatus, IsonClientNotConnectedException, WebServiceFaultException>) () -> super.sendEmail(senderEmail, recipientEmail, topic, message),
				new Object[]{senderEmail, recipientEmail, topic, message}, 
				new String[]{"senderEmail", RECIPIENT_EMAIL, TOPIC, MESSAGE},
				new Class<?>[]{String.class, String.class, String.class, String.class});
	}

	@Override
	public ErrorCodeInfo getErrorCodeInfo(int errorCodeNumber) throws IsonClientNotConnectedException {
		// The int error code is boxed for the log and described with int.class.
		return wrapMethod("ErrorCodeInfo", 
				"getErrorCodeInfo", 
				(Method1<ErrorCodeInfo, IsonClientNotConnectedException>) () -> super.getErrorCodeInfo(errorCodeNumber),
				new Object[]{errorCodeNumber}, 
				new String[]{"errorCodeNumber"},
				new Class<?>[]{int.class});
	}

	@Override
	public void executePackaging(String packageFolderName, String configfileName) throws DeploymentManagerException {
		// Declares only DeploymentManagerException, so VoidMethod1 is parameterised with that
		// type.
		wrapMethod(void.class.getSimpleName(), 
				"executePackaging", 
				(VoidMethod1<DeploymentManagerException>) () -> super.executePackaging(packageFolderName, configfileName),
				new Object[]{packageFolderName, configfileName}, 
				new String[]{PACKAGE_FOLDER_NAME, CONFIG_FILE_NAME},
				new Class<?>[]{String.class, String.class});
	} 

	/**
	 * Simple test starter method
	 */
	public static void main(String[] args) {
		// Runs the startTest helper; the command-line arguments are not used.
		startTest();
	}
}
