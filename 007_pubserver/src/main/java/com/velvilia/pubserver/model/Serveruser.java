package com.velvilia.pubserver.model;

import com.velvilia.pubserver.util.PubServerUtils;

import java.io.Serializable;
import java.nio.charset.Charset;
import java.security.Key;
import java.security.MessageDigest;
import java.security.Principal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToMany;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.DatatypeConverter;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.adapters.XmlAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@Entity
@SuppressWarnings("serial")
@Table(name = "pubserv_serveruser")
@NamedQueries({
    @NamedQuery(name = Serveruser.QUERY_SELECT_ALL, query = "SELECT s FROM Serveruser s"),
    @NamedQuery(name = Serveruser.QUERY_SELECT_BY_LOGIN, query = "SELECT s FROM Serveruser s WHERE s.login = :login")
})
@XmlRootElement // Needed for EntityManager
@XmlAccessorType(XmlAccessType.FIELD) // Applies XmlAccessType.FIELD to all member fields of this class and it's base classes.
public class Serveruser implements Serializable, Principal
{
	// MEMBERS 
	
    private static final long serialVersionUID = 1L;
    
    public static final String ADMIN_USER = "admin";

    public static final String QUERY_SELECT_ALL = "Serveruser.SelectAll";
    public static final String QUERY_SELECT_BY_LOGIN = "Serveruser.SelectByLogin";    

    // Primary key
    @Id
	@XmlAttribute
	@XmlID // Makes this an identifier for <xs:ID> to be used with <xs:IDREF>
	@Column(name="\"LOGIN\"", length = 128, nullable = false)
	private String login;
    
    @Column(name="\"PASSWORD\"", length = 64, nullable = false)
    @XmlJavaTypeAdapter(PasswordTypeAdapter.class) 
    /**
     * The hashed password. The exact method depends on the property "com.velvilia.pubserver.password-hashing-iterations":<br>
     * n = Parsed to an integer number, 0 if it is missing or not a number.<br>
     * p = The plain text password.<br>
     * u = The unique login name, e.g. "admin".<br>
     * algorithm:
     * <pre>
     * x = u + ":" + p
     * For n times: x = SHA256(x)
     * </pre>
     * When n &lt; 1 -OR- u is null -THEN- the simple MD5 of p is used.
     */
    private String password;

    @Column(name="\"ACTIVE\"", nullable = false)
    @XmlAttribute
    private boolean active;
    
    @Column(name="\"GIVENNAME\"", length = 64, nullable = false)
    @XmlAttribute
    private String givenname;
    
    @Column(name="\"SURNAME\"", length = 64, nullable = false)
    @XmlAttribute
    private String surname;

    @Column(name="\"EMAIL\"", length = 128)
    @XmlAttribute
    private String email;
    
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name="\"CREATEDON\"")
    @XmlAttribute
    private Date createdOn;

    @Column(name="\"CREATEDBY\"", length = 128)
    @XmlAttribute
    private String createdBy;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name="\"UPDATEDON\"")
    @XmlAttribute
    private Date updatedOn;

    @Column(name="\"UPDATEDBY\"", length = 128)
    @XmlAttribute
    private String updatedBy;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name="\"LASTLOGGEDINON\"")
    @XmlAttribute
    private Date lastLoggedInOn;

    @XmlIDREF // Makes this an reference to an identifier for <xs:ID> to be used with <xs:IDREF>
    @XmlElementWrapper(name = "roles")
    @XmlElement(name = "idref") // Use tag name "idref" instead of "role"
    @ManyToMany(mappedBy = "user")
    private Collection<Role> role = new ArrayList<Role>();

    
	// CONSTRUCTORS
	
    /**
     * Required by JPA.
     */
    public Serveruser()
    {
    	
    }

    /**
     * Convenience constructor defaulting some values.
     * 
     * @param login
     */
    public Serveruser(final String login)
    {
    	this.createdOn = new Date();
    	
    	this.setLogin( login );
    }
    
    /**
     * Convenience constructor defaulting some values.
     * 
     * @param login
     * @param password
     * @param givenname
     * @param surname
     * @param active
     */
    public Serveruser(final String login, final String password, final String givenname, final String surname, boolean active)
    {
    	this.createdOn = new Date();
    	
    	this.setLogin( login );
    	this.setGivenname( givenname );
    	this.setSurname( surname );
    	this.setActive( active );
    	this.setPassword(password);
    }

	// GETTERS & SETTERS
    
    public String getLogin()
    { 
    	return this.login; 
    }
    
    public void setLogin(final String value)
    { 
    	this.login = value;
    }

    public Date getLastLoggedInOn() 
    { 
    	return this.lastLoggedInOn;
    }
    
    public void setLastLoggedInOn(final Date value) 
    { 
    	this.lastLoggedInOn = value; 
    }

    public Date getCreatedOn() 
    { 
    	return this.createdOn;
    }
    
    public void setCreatedOn(final Date value) 
    { 
    	this.createdOn = value; 
    }

    public String getGivenname()
    { 
    	return this.givenname; 
    }
    
    public void setGivenname(final String value)
    { 
    	this.givenname = value; 
    }

    public String getCreatedBy()
    { 
    	return this.createdBy;
    }
    
    public void setCreatedBy(final String value)
    { 
    	this.createdBy = value;
    }
    
    public String getPassword() 
    { 
    	return this.password;
    }

    public void setPassword(final String value) 
    {
    	this.password = hashPassword( this.login, value );
    }

    public Date getUpdatedOn() 
    { 
    	return this.updatedOn; 
    }
    
    public void setUpdatedOn(final Date value) 
    { 
    	this.updatedOn = value; 
    }

    public String getSurname()
    { 
    	return this.surname; 
    }
    
    public void setSurname(final String value)
    {
    	this.surname = value; 
    }

    public String getUpdatedBy() 
    { 
    	return this.updatedBy; 
    }
    
    public void setUpdatedBy(final String value) 
    {
    	this.updatedBy = value; 
    }

    public boolean getActive() 
    { 
    	return this.active;
    }
    
    public void setActive(final boolean value) 
    { 
    	this.active = value; 
    }

    public final String getEmail() 
    { 
    	return email; 
    }

    public final void setEmail(String value) 
    { 
    	this.email = value; 
    }
    
	@Override // Of class java.lang.Object
	public int hashCode() 
	{
	  int hash = 0;
	  hash += ( this.login != null ? this.login.hashCode() : 0 );
	  return hash;
	}
	
	@Override // Of class java.lang.Object
	public boolean equals(final Object object) 
	{
	  if ( (object instanceof Serveruser) == false ) 
	  {
	    return false;
	  }
	  
	  final Serveruser other = (Serveruser)object;
	  if( ((this.login == null) && (other.login != null)) || ((this.login != null) && (this.login.equals(other.login) == false)) ) 
	  {
	    return false;
	  }
	  
	  return true;
	}

    @Override() // Of interface java.security.Principal
    public String getName() 
    { 
    	return this.login;
    }


	@Override
	public String toString() 
	{
		return this.getClass().getName() + " [login=" + this.login + "]";
	}

    public Collection<Role> getRole()
    { 
    	return this.role; 
    }

    public void setRole(Collection<Role> param) 
    { 
    	this.role = param; 
    }
    
    public void addRole(Role role) 
    { 
    	this.role.add(role);
    	if( role.getUser().contains( this ) == false )
    		role.getUser().add( this );
    }


	/**
	 * This hashes a given password with the unique login.<br>
	 * There are two modes: a plain MD5 of the password (if no password-hashing-iterations is given,
	 * it is &lt;= 0 or the login is null) or SHA256 applied multiple times to login + ":" + password.
	 * <pre>
	 * Default: (no iterations or no login) -> MD5(password)
	 * "com.velvilia.pubserver.password-hashing-iterations"=5 -> SHA256(SHA256(SHA256(SHA256(SHA256(<login>+":"+<password>)))))
	 * </pre>
	 * @param userName Might be null
	 * @param password
	 * @return the hash
	 */
	public static final String hashPassword(String userName, String  password)
	{
		// MD5 or SHA256
		Integer passwordHashingIterations = PubServerUtils.parseInt( System.getProperty("com.velvilia.pubserver.password-hashing-iterations"), 0 );
		
		String hash = userName+":"+password;
		
		// Advanced or simple hashing?
		if( (userName==null) || (passwordHashingIterations<1) ) 
		{	
			// Fallback: plain MD5
			hash = PubServerUtils.calculateMD5(password);
		}
		else
		{
			for(int i=0; i<passwordHashingIterations; i++ )
			{
				hash = PubServerUtils.calculateSHA256(hash);
			}
		}		
		
		return hash;
	}
	
	
	/**
	 * @return TRUE if the password matched to this user
	 */
	public Boolean validatePassword(String password)
	{
		final String hash = hashPassword( this.login, password );
		return hash.equals(this.password);
	}

	// Own instances
	/**
	 * A {@link XmlJavaTypeAdapter} to password encryption of fields.
	 */
	public static final class PasswordTypeAdapter extends XmlAdapter<String, String>
	{
		@Override
		public String unmarshal(final String pw) throws Exception
		{
			return passwordDecrypt(pw);
		}

		@Override
		public String marshal(String pw) throws Exception
		{
			return passwordEncrypt(pw);
		}
		

		/**
		 * Encrypts a text with a salt. The salt will be generated internally.
		 * If the parameter is null, a null is returned.
		 * @return salt + ":" + encrypted password (in Base64)".
		 */
		private static String passwordEncrypt(String input)
		{
			if( input==null )
			{
				return null;
			}
			
			// Generate salt
			final String salt = UUID.randomUUID().toString();
			return salt + ":" + aesEncrypt(input, salt);
		}
		
		private static String passwordDecrypt(String input)
		{
			if( input==null )
			{
				return null;
			}
			
			final String[] parts = input.split(":", 2); 
			if( parts.length<2 )
			{
				return parts[0];
			}
			// else
			
			String pw = aesDecrypt(parts[1], parts[0]);
			if( pw==null || pw.length()<1 )
			{
				return null;
			}
			// else
			return pw;
		}
		
		private static byte[] calculateMD5(String plaintext) throws Exception 
		{
	        MessageDigest md = MessageDigest.getInstance("MD5");
	        md.reset();
	        md.update(plaintext.getBytes(Charset.forName("UTF8")));
	        return md.digest();
		}
		
		private static String calculateMD5String(String plaintext)
		{
			String result = null;
			try
			{
				byte[] md5 = calculateMD5( plaintext );
				result = DatatypeConverter.printHexBinary(md5);
			}
			catch(Exception e){}
			return result;
		}
		
		// ################################### ENCRYPT ###################################
		
		/**
		 * Encrypt password (in Base64)
		 */
		private static String aesEncrypt(final String data, final String password)
		{
			String encryptedValue = null; 
			try
			{
				byte[] pass = calculateMD5( password + String.valueOf(Math.E).substring(0,12) );
				Key key = new SecretKeySpec(pass, "AES");
				Cipher c = Cipher.getInstance("AES");
				c.init(Cipher.ENCRYPT_MODE, key);
				byte[] encVal = c.doFinal( data.getBytes() );
				encryptedValue = DatatypeConverter.printBase64Binary( encVal );
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			return encryptedValue;
		}

		// ################################### DECRYPT ###################################

		/**
		 * Decrypt password (from Base64)
		 */
		private static String aesDecrypt(final String data, final String password)
		{
			String decryptedValue = null;
			try
			{
				byte[] pass = calculateMD5( password + String.valueOf(Math.E).substring(0,12) );
				Key key = new SecretKeySpec(pass, "AES");
				Cipher c = Cipher.getInstance("AES");
				c.init(Cipher.DECRYPT_MODE, key);
				byte[] decordedValue = DatatypeConverter.parseBase64Binary( data );
				byte[] decValue = c.doFinal(decordedValue);
				decryptedValue = new String(decValue);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			return decryptedValue;
		}
		
	}
}
