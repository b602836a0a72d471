/*
 * Authenticates users and administers their accounts, each account being a PubServerUser record
 * stored as an XML configuration in the repository reached through pluginLibControl's config
 * manager. On login, the user's record is read, inactive or expired accounts are rejected, and a
 * salted hash of the given password is compared with the stored hash. The create, update, delete
 * and password-change operations first check the calling session with checkSession, then read,
 * modify and write PubServerUser records. Expiry enforcement depends on a JVM system property read
 * once when the class loads. The Tracer and the JNDI InitialContext are created lazily and kept on
 * the instance.
 */
package com.velvilia.pubserver.plugin.authentication;

import com.velvilia.pubserver.auth.realm.PubServerAuthenticationInfo;
import com.velvilia.pubserver.config.ConfigManagerLocal;
import com.velvilia.pubserver.config.PluginConfig;
import com.velvilia.pubserver.config.PluginConfigCollection;
import com.velvilia.pubserver.config.PluginConfigDataHandler;
import com.velvilia.pubserver.config.exception.ConfigManagerCheckinException;
import com.velvilia.pubserver.config.exception.ConfigManagerException;
import com.velvilia.pubserver.document.ConfigFileProperties;
import com.velvilia.pubserver.exception.SessionNotAuthenticated;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugin.exception.PluginException;
import com.velvilia.pubserver.plugin.interfaces.AuthenticationLocal;
import com.velvilia.pubserver.plugin.interfaces.AuthenticationRemote;
import com.velvilia.pubserver.session.SessionManagerLocal;
import com.velvilia.pubserver.tracing.Tracer;
import com.velvilia.pubserver.tracing.TracerFactory;
import com.velvilia.pubserver.usermanager.PubServerUser;
import com.velmedex.server.ejb.connection.SessionInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.xml.bind.JAXBException;

import org.apache.commons.lang3.StringUtils;
import org.apache.shiro.SecurityUtils;
import org.apache.shiro.subject.SimplePrincipalCollection;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Stateless(mappedName = "com.velvilia.pubserver.usermanager")
@LocalBean
@PubServerPlugin
public class UserManager extends PluginControlDefault implements AuthenticationLocal, AuthenticationRemote, Serializable {

	/**
	 * Log message templates shared by several methods; the placeholder is filled with an exception
	 * message.
	 */
	private static final String REASON = "reason='{}'";
	private static final String EXCEPTION_DETAILS = "Exception details: {}";

	private static final long serialVersionUID = -4004487027543222183L;

	/**
	 * This JNDI name and MAPPED_NAME are copied into every authentication result so its receiver
	 * can locate this bean.
	 */
	public static final String PLUGIN_JNDINAME_LOCAL = "java:global/UserManager/UserManager!" + AuthenticationLocal.class.getName();
	public static final String MAPPED_NAME           = "com.velvilia.pubserver.usermanager";
	/**
	 * Setting this system property to "1" enables plain expiry checking and "2" enables smart
	 * checking. When it is absent it defaults to "0", and any other value falls into the default
	 * branch of isExpired, which behaves like "0".
	 */
	public static final String EXPIRY_VALIDATION_PROP = UserManager.class.getName() + ".expiryValidation";
	private static final String EXPIRY_VALIDATION_OFF = "0";
	private static final String EXPIRY_VALIDATION_NORMAL = "1";
	private static final String EXPIRY_VALIDATION_SMART = "2";
	private static final String EXPIRY_VALIDATION = System.getProperty(EXPIRY_VALIDATION_PROP, EXPIRY_VALIDATION_OFF);

	/**
	 * Created by the first getSessionManager call and reused by later calls; transient, so it is
	 * not serialized with the bean.
	 */
	private transient InitialContext initialContext = null;

	@EJB
	public InitPluginLib pluginLibControl;

	private static final Logger logger = LoggerFactory.getLogger(UserManager.class);

	/**
	 * Stays null when TracerFactory fails, so every caller goes through getTracer() and tests it
	 * for null before using this field.
	 */
	transient Tracer tracer = null;

	/**
	 * Creation is retried on each call while the field is still null; a failure is only logged.
	 */
	private Tracer getTracer(){
		if (tracer == null){
			try {
				tracer = TracerFactory.getTracer(this.getClass(), "UserManager");
			} catch (Exception e){
				logger.error(e.getMessage(), e);
			}
		}

		return tracer;
	}

	public UserManager() {}

	@Override
	public void initInstance(String mappedName, String instanceName) {
	}

	@Override
	public PubServerAuthenticationInfo authenticate(String login, String password) {
		String methodName = "UserManager.authenticate(): ";
		PubServerAuthenticationInfo authInfo = new PubServerAuthenticationInfo();

		try {
			authInfo = checkUserCredentialFromRepository(login, password);
		} catch (Exception e) {
			logger.warn("{} UserManagerException occured during authentication for user {}:\n{}", methodName, login, e.getMessage());

			logger.trace(EXCEPTION_DETAILS, e);
			traceError(methodName, e);
		}

		return authInfo;
	}

	/**
	 * The result starts as a failure record with empty credentials and this plugin's names. Only
	 * the full path (config found, account active, not expired, hashes equal) sets it to success
	 * with the stored hash as credentials; each early return hands back the failure record.
	 */
	public PubServerAuthenticationInfo checkUserCredentialFromRepository(String login, String password) {

		String methodName = "UserManager.checkUserCredentialFromRepository(): ";

		String userCredentialConfPath = PubServerUser.getPluginConfigPath(login);
		SimplePrincipalCollection principal = new SimplePrincipalCollection();
		// The login is the sole principal, registered under the realm name "PubServerRealm".
		principal.add(login,"PubServerRealm");

		PubServerAuthenticationInfo authInfo = new PubServerAuthenticationInfo();

		authInfo.setPrincipals(principal);
		authInfo.setResultAuthentication(false);

		authInfo.setCredentials("");
		authInfo.setPluginName(MAPPED_NAME);
		authInfo.setPluginJndiName(MAPPED_NAME);
		authInfo.setPluginJndiNameLocal(PLUGIN_JNDINAME_LOCAL);

		try {
			ConfigManagerLocal confMgr = pluginLibControl.getConfigManager();
			PluginConfigDataHandler datahandler = confMgr.getConfig(userCredentialConfPath, new Class[]{PubServerUser.class});
			// No configuration exists for this login, so authentication fails without an
			// exception.
			if (datahandler == null) {
				return authInfo;
			}

			PluginConfig config = datahandler.readConfig();

			// If the custom config is not a PubServerUser, the ClassCastException is caught below
			// and authentication fails.
			PubServerUser userRepositoryConfig = (PubServerUser)config.getCustomConfig();
			boolean isActive = userRepositoryConfig.isActive();
			if(!isActive) {
				logger.info("User account '{}' has been deactivated.", login);
				return authInfo;
			}

			if (isExpired(userRepositoryConfig)) {
				logger.info("User account '{}' has expired on {}. ", login, userRepositoryConfig.getExpiryDate() );
				return authInfo;
			}

			// The given password is hashed with the salt stored in the record, which is the same
			// salt value createConfiguration and setPassword use when they compute the stored
			// hash.
			String inputPwdHash = PubServerUser.generateHashPassword(password, userRepositoryConfig.getPasswordSalt());
			String pwdHashFrmRepo = userRepositoryConfig.getPasswordHash();

			if (inputPwdHash != null && inputPwdHash.equals(pwdHashFrmRepo)) {
				authInfo.setCredentials(pwdHashFrmRepo);
				authInfo.setResultAuthentication(true);
			}

		} catch (Exception e) {  // swallowed all unknown exception, which makes us blind
			// Any failure inside the try leaves authInfo as a failure record, so a repository
			// error denies the login instead of propagating.
			logger.warn("{} Unknown exception swallowed during checkUserCredentialFromRepository: {}", methodName, e.getMessage());
			logger.debug(EXCEPTION_DETAILS, e);
		}

		return authInfo;
	}


	/**
	 * An account counts as unexpired when it has no expiry date or when now is strictly before the
	 * expiry instant. For example, an expiry of exactly the current millisecond is not "before",
	 * so the mode switch decides the outcome.
	 */
	private boolean isExpired(PubServerUser userRepositoryConfig) {
		Date expiryDate = userRepositoryConfig.getExpiryDate();
		if(expiryDate == null)
			return false;

		Calendar cal = Calendar.getInstance();
		long todayDateInMillis = cal.getTimeInMillis();

		cal.setTime(expiryDate);
		long expiryTimeinMillis = cal.getTimeInMillis();
		if (todayDateInMillis < expiryTimeinMillis)
			return false;

		// Only the "1" and "2" modes can report expiry; mode "0" only logs and lets the login
		// continue.
		switch(EXPIRY_VALIDATION) {
			case EXPIRY_VALIDATION_NORMAL:
				return true;

			case EXPIRY_VALIDATION_SMART:
				return isExpiredSmart(userRepositoryConfig, expiryTimeinMillis);

			case EXPIRY_VALIDATION_OFF:
			default:
				logger.debug("User account '{}' found to be expired {}. Expiration skipped because expiration handling is not activated.", userRepositoryConfig.getLoginName(), expiryDate);
				return false;
		}

	}

	/* Smart expiration handling: checks if the expiration date-time is one year
	 * after Account creation. If YES, consider the account non-expired,
	 * otherwise expiration is valid.
	 */
	private boolean isExpiredSmart(PubServerUser userRepositoryConfig, long expiryTimeinMillis) {
		// Example: if the account was created at time T and expiry is T plus one year plus 30
		// seconds, the difference is 30000 ms, which is within 60000, so the account is not
		// expired. An expiry two minutes off gives 120000 ms, so the account is expired.
		Date expiryDate = userRepositoryConfig.getExpiryDate();

		Calendar cal = Calendar.getInstance();
		cal.setTime(userRepositoryConfig.getCreated());
		cal.add(Calendar.YEAR, 1);
		long oneYearAfterCreation = cal.getTimeInMillis();

		final long imprecision = 60000; // accept misalignment of up to ONE minute
		// The absolute value makes the one-minute tolerance apply both before and after the
		// anniversary.
		if (Math.abs(expiryTimeinMillis - oneYearAfterCreation) > imprecision)
			return true;

		logger.debug("User account '{}' found to be expired one year after creation {}. Expiration skipped due to smart expiration handling.", userRepositoryConfig.getLoginName(), expiryDate);
		return false;
	}

	@SuppressWarnings("resource")
	private SessionManagerLocal getSessionManager() throws PluginException {
		String methodName = "UserManager.getSessionManager(): ";
		SessionManagerLocal sm = null;

		try {
			if (initialContext == null) {
				initialContext = new InitialContext();
			}

			sm = (SessionManagerLocal)initialContext.lookup("java:global/PubServerKernel/SessionManager!com.velvilia.pubserver.session.SessionManagerLocal");
		} catch (NamingException e) {
			logger.error(methodName + "FATAL ERROR: Failed to lookup SessionManager, reason='" + e.getMessage() + "'", e);
		}

		if (sm == null) {
			throw new PluginException(UserManager.class.getName(), "FATAL ERROR: Failed to lookup SessionManager");
		}

		return sm;
	}

	/**
	 * With a session, access is granted if the session login is "admin" or "administrator"
	 * (case-insensitive), has role "Administrator", or equals currentUser ignoring case. Callers
	 * passing "" therefore require an administrator unless the login is itself empty. Without a
	 * session, or when anything throws (for example a null currentUser), only a Shiro principal
	 * exactly equal to "admin" passes.
	 */
	private boolean checkSession(String sessionID, String currentUser) {
		final String ADMIN_NAME = "admin";
		// Starts as granted; only the two rejecting branches below set it false.
		boolean result = Boolean.TRUE;

		try {
			SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());
			if (null != sessionInfo) {
				//do admin checking
				if (ADMIN_NAME.equalsIgnoreCase(sessionInfo.getLogin())
						|| "administrator".equalsIgnoreCase(sessionInfo.getLogin())
						|| sessionInfo.isInRole ("Administrator")
						|| currentUser.equalsIgnoreCase(sessionInfo.getLogin())) {
					//do nothing for admin
				} else {
					logger.error("userManager |{}|{}|{}|{}",ADMIN_NAME,sessionInfo.getLogin(),sessionInfo.isInRole ("Administrator"),currentUser);
					result = Boolean.FALSE;
				}
			} else {
				// without a session only the admin principal is accepted
				final String principal = (String) SecurityUtils.getSubject().getPrincipal();
				if (!ADMIN_NAME.equals(principal)) {
					result = Boolean.FALSE;
				}
			}
			return result;
		} catch (Exception e) {
			logger.warn("Error in checkSession({}, {})", sessionID, currentUser, e);
			final String principal = (String) SecurityUtils.getSubject().getPrincipal();
			if (!ADMIN_NAME.equals(principal)) {
				return Boolean.FALSE;
			}

			return Boolean.TRUE;
		}
	}

	@SuppressWarnings("resource")
	@Override
	public PluginConfigCollection updateConfigurations(String sessionId, PluginConfigCollection updatedConfigs) throws PluginException {
		String methodName = "UserManager.updateConfigurations(): ";
		if(getTracer() != null){
			tracer.info(methodName, "", "updatedConfigs='{}'", updatedConfigs);
		}

		try {
			String currentUser = getSessionManager().getSessionUser(sessionId);
			if(!checkSession(sessionId, currentUser))
				throw new PluginException(UserManager.class.getName(),"You have no permission to change user configuration. Call Admin");
			PluginConfigDataHandler handler = null;

			Collection<String> paths = updatedConfigs.getKeySet();
			for (String curPath : paths) {
				handler = updatedConfigs.getConfigDataHandler(curPath);
				handler.setCustomClass(new Class[]{PubServerUser.class});
				PluginConfig pluginUserConfig = handler.readConfig();
				PubServerUser user = pluginUserConfig.getCustomConfig(PubServerUser.class);
				if (user!=null) {
					// The regex keeps the file name without directories and ".xml", so
					// ".../users/jdoe.xml" is checked as "jdoe". Both the record's login and the
					// path's name must belong to the caller or the caller must be an admin.
					if(!checkSession(sessionId, user.getLoginName()) || !checkSession(sessionId, curPath.replaceAll("^.*/([^/]*)\\.xml$", "$1")))
						throw new PluginException(UserManager.class.getName(),"You have no permission to change user configuration. Call Admin");
					// Paths not yet in the repository are skipped, and their entries stay in the
					// returned collection as submitted.
					boolean pathExist = pluginLibControl.getConfigManager().exists(curPath);
					if (!pathExist) {
						continue;
					}
					PubServerUser repoUserObject = getPubServerUser(methodName, curPath);
					//check for random generated salt key
					if (null != repoUserObject && !user.getPasswordHash().equals(repoUserObject.getPasswordHash()) && user.getPasswordSalt().isEmpty()) {
						String isonUserSalt = PubServerUser.generateNewSalt();
						user.setPasswordSalt(PubServerUser.encryptSalt(isonUserSalt));
						String newHashedPassword = PubServerUser.generateHashPassword(UserManagerUtils.decrypt(user.getPasswordHash()), user.getPasswordSalt());
						user.setPasswordHash(newHashedPassword);
					}
					PluginConfigDataHandler userConfigDataHandler = updatedConfigs.getConfigDataHandler(curPath);
					userConfigDataHandler.setCustomClass(new Class[]{PubServerUser.class});
				}
				else {
					logger.error("{} User is null?!", methodName);
				}
				// The write and re-add under the same key replace the entry, so the caller
				// receives the updated record in updatedConfigs.
				pluginUserConfig.replaceCustomConfig(user);
				handler.writeConfig(pluginUserConfig);
				updatedConfigs.addConfigDataHandler(curPath, handler);
			}
		}
		catch (JAXBException | ConfigManagerException e) {
			logger.error("{} {} during update configurations: {}; caused by: {}", methodName, e.getClass().getName(),  e.getMessage(), e.getCause());
			traceError(methodName, e);
			throw new PluginException(UserManager.class.getName(), "Update of user configuration failed: " + e.getMessage());
		}
		catch (SessionNotAuthenticated e) {
			logger.error("{} SessionNotAuthenticated at update configurations: {}", methodName, e.getMessage());
			traceError(methodName, e);
			throw new PluginException(UserManager.class.getName(),"Session not authenticated !");
		}
		return updatedConfigs;
	}

    /**
     * getConfig returning no handler surfaces as a NullPointerException on readConfig; it is
     * reported as an update of a non-existing user.
     */
    private PubServerUser getPubServerUser(String methodName, String curPath) throws JAXBException, ConfigManagerException, PluginException {
        try {
            PluginConfigDataHandler createdConfigRepoHandler = null;
            PluginConfig configRepository = null;
            createdConfigRepoHandler = pluginLibControl.getConfigManager().getConfig(curPath, new Class[] { PubServerUser.class });
            configRepository = createdConfigRepoHandler.readConfig();
            return configRepository.getCustomConfig(PubServerUser.class);
        } catch (NullPointerException ne) {
			if (getTracer() != null) {
				tracer.error(methodName, "", REASON, ne.getMessage());
			}
			logger.error("{} reason = {}", methodName, ne.getMessage());
			throw new PluginException(this, 0, "Update failed, illegal attempt to update for an non existing user.", ne);
        }
    }

	/**
	 * Writes to the tracer only when one could be created; the standard logger is not touched
	 * here.
	 */
	private void traceError(String methodName, Exception e) {
		if(getTracer() != null){
			tracer.error(methodName, "", REASON, e.getMessage());
		}
	}

	@Override
	public PluginConfigCollection deleteConfigurations(String sessionId, PluginConfigCollection deletedConfigs) throws PluginException {
		if (!checkSession(sessionId, ""))
			throw new PluginException(UserManager.class.getName(), "You have no permission to delete user configuration. Call Admin");
		final String methodName = "UserManager.deleteConfigurations(): ";
		if (getTracer() != null){
			tracer.info(methodName, "", "deletedConfigs='{}'", deletedConfigs);
		}

		final String principal = (String) SecurityUtils.getSubject().getPrincipal();
		for (final String key : deletedConfigs.getKeySet()) {
			final String name = key.replaceAll("^.*/([^/]*)\\.xml$", "$1");
			if (name.equals(principal)){
				logger.warn("deleteConfigurations: Users cannot remove themselves: {}", principal);
				return com.velvilia.pubserver.config.PluginConfigCollection.createEmptySet(new Class[] { PubServerUser.class });
			}
		}
		return deletedConfigs;
	}

	@SuppressWarnings("resource")
	@Override
	public String createConfiguration(String sessionId, String customTypeName, Map<String, Object> initialValues) throws PluginException {
		String methodName = "UserManager.createConfigurations(): ";
		checkAccessRight(sessionId);
		String checkedInPathAndName = "";
		if (getTracer() != null){
			tracer.info(methodName, "", "customTypeName='{}', initialValues='{}' ", customTypeName, initialValues == null ? null : initialValues.keySet());
		}

		try {
			Object o =initialValues.get("loginName");
			String login = o == null ? null : Utils.getStringFromObject(o);
			

			if ( login == null || login.isEmpty() ) {
				throw new PluginException(this.getClass().getSimpleName(), "Login name cannot be null or empty");
			}

			PubServerUser newUser = new PubServerUser(login);
			
			ConfigManagerLocal configMgr = pluginLibControl.getConfigManager();
			o=initialValues.get("password");
			String password = Utils.getPassword(login, o);
			o=initialValues.get("firstName");
			String fname = o == null ? null : Utils.getStringFromObject(o);
			o=initialValues.get("lastName");
			String lname = o == null ? null : Utils.getStringFromObject(o);
			o=initialValues.get("email");
			String email = o == null ? null : Utils.getStringFromObject(o);
			o = initialValues.get("active");
			// A missing "active" value creates an inactive account, which authentication rejects
			// until it is activated.
			boolean active = o == null ? false : Utils.getBooleanFromObject(o);
			
			o = initialValues.get("expiryDate");
			Date expiryDate = o == null ? null : Utils.parseDateFromObject(o);

			// Both checks run before getNextID is called, so a rejected request never asks for an
			// ID.
			checkUniquenessOfLoginName(login);
			checkIfPasswordIsNonEmpty(login, password);

			String salt = PubServerUser.generateNewSalt();
			
			newUser.setIdentifier("" + configMgr.getNextID(true));
			newUser.setLoginName(login);
			newUser.setPasswordSalt(PubServerUser.encryptSalt(salt));
			
			newUser.setFirstName(fname);
			newUser.setLastName(lname);
			newUser.setEmail(email);
			newUser.setCreated(new Date());
			newUser.setExpiryDate(expiryDate);
			newUser.setActive(active);
			
			// The hash uses the encrypted salt stored on the user, the same value authentication
			// later passes to generateHashPassword.
			String hashedPassword = PubServerUser.generateHashPassword(password, newUser.getPasswordSalt());
			newUser.setPasswordHash(hashedPassword);
			
			String newUserConfigXmlRepoFilePathAndName = newUser.getPluginConfigPath();
			
			PluginConfig config = new PluginConfig();
			config.setCustomConfig(newUser);
			config.setName(newUser.getLoginName() + ".xml");
			config.setType("User");
			config.setDescription("User " + newUser.getLoginName());

			PluginConfigDataHandler handler = new PluginConfigDataHandler(config,new Class[] { PubServerUser.class });
			
			checkedInPathAndName = configMgr.checkinConfig(sessionId, newUserConfigXmlRepoFilePathAndName, handler, "CREATE", new Class[] { PubServerUser.class });
			loadServerConfig();
		} catch (ConfigManagerCheckinException e) {
			if(getTracer() != null){
				tracer.error(methodName, "", REASON, e.getMessage());
			}
			throw new PluginException(this, 1, "createConfiguration failed during checkin of " + loginOf(initialValues), e);
		} catch (PluginException e) {
			throw e;
		} catch (Exception e){
			traceError(methodName, e);
			throw new PluginException(this, 1, "Unknown failure in createConfiguration of " + loginOf(initialValues), e);
		}
		
		return checkedInPathAndName;
	}

	/**
	 * Null-safe so error messages can be built even when the failure was a null map.
	 */
	private static Object loginOf(Map<String, Object> initialValues) {
		return initialValues == null ? null : initialValues.get("loginName");
	}

	private void checkAccessRight(String sessionId) throws PluginException {
		if (!checkSession(sessionId, ""))
			throw new PluginException(UserManager.class.getName(), "You have no permission to add user configuration. Call Admin");
	}

	/**
	 * Returns only true; a password that fails the policy raises PluginException instead.
	 */
	private boolean checkIfPasswordIsNonEmpty(String login, String password) throws PluginException {
		boolean isPasswordValid = confirmPasswordPolicy(password);
		if (!isPasswordValid){
			throw new PluginException(this.getClass().getSimpleName(), "Password for '" + login + "' does not conform to password policy");
		}
		return isPasswordValid;
	}

	/**
	 * A login that is blank or cannot be checked also counts as in use, because
	 * confirmLoginnameIsNotInUse returns false in those cases.
	 */
	private boolean checkUniquenessOfLoginName(String login) throws PluginException {
		boolean loginNameNotUsed = confirmLoginnameIsNotInUse(login);
		if (!loginNameNotUsed){
			throw new PluginException(this.getClass().getSimpleName(), "Login name '" + login + "' is already in use.");
		}
		return loginNameNotUsed;
	}

	/**
	 * Lists file names in a fixed user directory and derives each login by dropping the last four
	 * characters (".xml"), so "jdoe.xml" becomes "jdoe". The returned users carry only the login
	 * name. On any error, the users collected so far are returned.
	 */
	public List<PubServerUser> getUserList() {
		String methodName = "UserManager.getUserList(): ";
		List<PubServerUser> userInfoList = new ArrayList<>();
		ConfigManagerLocal confMgr = pluginLibControl.getConfigManager();
		// TODO: get path from main config
		String path = "/pubserver/pluginconfig/com.velvilia.pubserver.usermanager/custom/users";
		try {
			List<ConfigFileProperties> listOfConfigFileProperties = confMgr.getFiles(path);
			for (ConfigFileProperties curConfigFileProperties : listOfConfigFileProperties) {
				String userXML = curConfigFileProperties.getFilename();
				String login = userXML.substring(0, userXML.length()-4);
				logger.info("{} user =  {} / {}", methodName, userXML, login);
				PubServerUser userData = new PubServerUser(login);
				userInfoList.add(userData);
			}
		} catch (ConfigManagerException e) {
			logger.error("{} ConfigManagerException swallowed during getUserList: {}; caused by: {}", methodName, e.getMessage(), e.getCause(), e);
		}
		catch (Exception e) {
			logger.warn("{} Error {}", methodName, e.getMessage(), e);
			logger.trace(EXCEPTION_DETAILS, e);
		}
		return userInfoList;
	}

	/**
	 * Returns true only for a non-blank name with no existing config. Blank names and repository
	 * errors both return false, which blocks creation.
	 */
	public boolean confirmLoginnameIsNotInUse(String loginName) {
		if (loginName == null || loginName.trim().isEmpty()){
			return false;
		}
		ConfigManagerLocal confMgr = pluginLibControl.getConfigManager();
		try {
			return !confMgr.exists(PubServerUser.getPluginConfigPath(loginName));
		} catch (ConfigManagerException e) {
			logger.warn("Swallowed exception while confirmLoginnameIsNotInUse for '{}': ", loginName, e);
			return false;
		}
	}
	

	/**
	 * Null and whitespace-only passwords are rejected. Others are accepted as given, untrimmed,
	 * and that exact string is hashed.
	 */
	public boolean confirmPasswordPolicy(String password) {
		if (password == null){
			return false;
		}
		// ATTENTION: NO empty passwords currently allowed
		return ( ! password.trim().isEmpty() );
	}

	@Override
	public String setPassword(String sessionID, String login, String oldPassword, String newPassword) throws PluginException {
		String result = "";
		try {
			if (containsPathSeparator(login)) {
				logger.warn("UserManager.setPassword(): login name '{}' is not a valid user file name", login);
				return result;
			}
			String path = "/pubserver/pluginconfig/com.velvilia.pubserver.usermanager/custom/users/" + login + ".xml";
			PluginConfig config = null;
			ConfigManagerLocal configmanager = pluginLibControl.getConfigManager();
			if(null==configmanager) {
				return result;
			}
			PluginConfigDataHandler configHandler = configmanager.getConfig(path,new Class[] {PubServerUser.class});

			if (null==configHandler) {
				return result;
			}
			config = configHandler.readConfig();
			PubServerUser user = config.getCustomConfig(PubServerUser.class);
			// check for old password
			if (0==StringUtils.compare(user.getPasswordHash(),PubServerUser.generateHashPassword(oldPassword, user.getPasswordSalt()))){
				if (null!=newPassword && !"".equals(newPassword)) {
					String salt = PubServerUser.generateNewSalt();
					user.setPasswordSalt(PubServerUser.encryptSalt(salt));
					user.setPasswordHash(PubServerUser.generateHashPassword(newPassword, user.getPasswordSalt()));											
				}
			}
			else {
				throw new PluginException(UserManager.class.getName(), "Change password failed: old password is not correct.");
			}
			
			configHandler.writeConfig(config);
			// The record is checked in with the overload that takes no operation name, unlike the
			// "CREATE" checkin in createConfiguration.
			configmanager.checkinConfig(sessionID, path, configHandler, new Class[] {PubServerUser.class});
		}
		catch (JAXBException e) {
			logger.error("UserManager.setPassword(): JAXBException during setPassword: {}; caused by: {}", e.getMessage(), e.getCause(), e);
			throw new PluginException(UserManager.class.getName(), "Change password failed: " + e.getMessage());
		}
		catch (PluginException e) {
			throw e;
		}
		catch (Exception e) {
			logger.error("UserManager.setPassword(): Exception during setPassword: {}; caused by: {}", e.getMessage(), e.getCause(), e);
			throw new PluginException(UserManager.class.getName(), "Change password failed: " + e.getMessage());
		}
		return result;
	}

	/**
	 * Rejects both '/' and '\\' so the login cannot move the built path out of the users
	 * directory; null yields false.
	 */
	private static boolean containsPathSeparator(String name) {
		return name != null && (name.indexOf('/') >= 0 || name.indexOf('\\') >= 0);
	}
}
