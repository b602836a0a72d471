/*
 * Provides static helpers for the comet bridge. A character-substitution cipher is implemented by
 * crypt and decrypt, which share the CHMAP table through findIndex and agree on a marker character
 * at index 6 that carries the offset. Other helpers read and write files and streams, turn login
 * language strings into Context values, and map positional dataprovider parameter lists to maps
 * keyed by tag. The rest parse session modes, file IDs and plugin or library names, or build
 * quoted strings and plugin parameters. No method keeps state between calls; the only shared
 * fields are LOGGER and the constant table.
 */
package com.velvilia.pubserver.comet.bridge.util;

import com.velvilia.pubserver.comet.bridge.Comet3Entity;
import com.velvilia.pubserver.comet.bridge.CometBridge;
import com.velvilia.pubserver.comet.bridge.CometBridgeRemote;
import com.velvilia.pubserver.comet.bridge.ConfigurationData;
import com.velvilia.pubserver.comet.bridge.contextrule.ContextRule;
import com.velvilia.pubserver.comet.bridge.entitydata.StringList;
import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.comet3.entity.Action;
import com.velvilia.pubserver.comet3.entity.DataFile;
import com.velvilia.pubserver.comet3.entity.FindStatement;
import com.velvilia.pubserver.comet3.entity.FrameRule;
import com.velvilia.pubserver.comet3.entity.Grid;
import com.velvilia.pubserver.comet3.entity.PageItem;
import com.velvilia.pubserver.comet3.entity.PageTemplate;
import com.velvilia.pubserver.comet3.entity.PlaceholderGroup;
import com.velvilia.pubserver.comet3.entity.Row;
import com.velvilia.pubserver.parameterparser.ParameterTags;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.tracing.TracerMessage;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds static members only; the private constructor keeps callers from creating instances.
 */
public class InternalUtils {
    
    private InternalUtils() { /*Do not instantiate*/ }
    
    /**
     * Used only by readFileContent, which logs each failure with the class name as the message.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(InternalUtils.class);

    /**
     * Scans CHMAP positions 0 to 254 and returns the first position holding ch, so a repeated
     * character resolves to its lowest position. A character that is not found yields 0, and
     * decrypt treats that like a real table position of 0.
     */
    private static int findIndex(char ch) {
        for (int j=0; j<255; j++)
            if (CHMAP[j] == ch)
                return j;
        return 0;
    }
    
    /**
     * Counterpart to crypt. It removes the offset marker, maps each remaining char to its CHMAP
     * position minus the offset (wrapped into 0..254), and then turns some positions into fixed
     * characters. With utf8ToLatin the low bytes of the results are decoded as UTF-8. Empty input
     * returns "", and a null argument throws on isEmpty.
     */
    public static final String decrypt(final String org, boolean utf8ToLatin){
        if (org.isEmpty()){
            return "";
        }
        int offset = 0;
        String result;
        // A string shorter than 7 chars carries the marker as its last char; a longer one carries
        // it at index 6, where crypt puts it. For example, "abcdefXgh" gives offset 'X' and
        // payload "abcdefgh". crypt pads its input to 6 chars before adding the marker, so its
        // output always reaches the else branch.
        if (org.length() < 7) {
            offset = org.toCharArray()[org.length() - 1];
            result = org.substring(0, org.length() - 1);
        } else {
            offset = org.toCharArray()[6];
            result = org.substring(0, 6);
            result = result + org.substring(7);
        }
        char[] ch = result.toCharArray();
        for (int i=0; i<ch.length; i++){
            // Wraps modulo 255, matching the % 255 in crypt. With offset 0x19 and a char found at
            // position 0x10, pos = 16 - 25 = -9, and adding 255 gives 246.
            int pos = findIndex(ch[i]) - offset;
            if (pos < 0)
                pos += 255;
            // in UTF-8 mode the special cases fall through to the default mapping
            switch (pos){
                // Applies in both modes. crypt stores a line feed as 0x0D, so a stored line feed
                // comes back as '\n'; an input carriage return also decodes as '\n'.
                case 0x0D:
                    ch[i] = '\n'; break;
                // In single-byte mode these positions map to fixed characters instead of their own
                // code points. crypt reduces the euro sign to 0x80 under the same flag, so
                // position 0x80 comes back as the euro sign.
                case 0x80:
                    if (!utf8ToLatin) {
                        ch[i] = '€';
                        break;
                    }
                case 0x85:
                    if (!utf8ToLatin) {
                        ch[i] = 'Ö';
                        break;
                    }
                case 0x86:
                    if (!utf8ToLatin) {
                        ch[i] = 'Ü';
                        break;
                    }
                case 0x8A:
                    if (!utf8ToLatin) {
                        ch[i] = 'ä';
                        break;
                    }
                case 0x9A:
                    if (!utf8ToLatin) {
                        ch[i] = 'ö';
                        break;
                    }
                case 0x9F:
                    if (!utf8ToLatin) {
                        ch[i] = 'ü';
                        break;
                    }
                case 0x95:
                    if (!utf8ToLatin) {
                        ch[i] = '•';
                        break;
                    }
                case 0x82:
                    if (!utf8ToLatin) {
                        ch[i] = '\'';
                        break;
                    }
                case 0xc4:
                    if (!utf8ToLatin) {
                        ch[i] = 'Ä';
                        break;
                    }
                // Uses the table position as the char value, so positions 0..254 produce U+0000 to
                // U+00FE.
                default:
                    ch[i] = (char)pos;
            }
        }
        // Each char is cut to its low byte and the byte sequence is decoded as UTF-8. For example,
        // two decoded chars 0xC3 0xA4 become the single char 'ä'. This reverses the byte expansion
        // that crypt applies when latinToUTF8 is set. If the charset is missing, the platform
        // default charset is used instead.
        if (utf8ToLatin){
            byte[] bytes = new byte[ch.length];
            for (int i=0; i<bytes.length; i++)
                bytes[i] = (byte)ch[i];
            try {
                return new String(bytes,  "UTF-8");
            } catch (UnsupportedEncodingException ex) {
                return new String(bytes);
            }
        }
        return new String(ch);
    }

    /**
     * Returns a string of len spaces; a len of zero or less gives "". crypt uses it to pad its
     * input to 6 chars.
     */
    private static final String addSpace(int len){
        String result = "";
        for (int i=0; i<len; i++)
            result = result + " ";
        return result;
    }
    
    /**
     * With latinToUTF8, each char is encoded as UTF-8 and every byte is stored as one char. The
     * cast from a negative byte sign-extends: 'ä' gives bytes C3 A4 and chars FFC3 FFA4.
     * toByteArray later keeps only the low 8 bits, which recovers C3 A4. A null string returns
     * null.
     */
    private static char[] toCharArray(String str, boolean latinToUTF8){
        if (str == null)
            return null;
        if (latinToUTF8){
            try {
                Vector<Byte> bytes = new Vector<Byte>();
                for (int i=0; i<str.length(); i++){
                    byte[] byteutf = 
                            ((Character)str.charAt(i)).toString().getBytes("UTF-8");
                    if (byteutf.length > 1){
                        for (byte b : byteutf){
                            bytes.add(b);
                        }
                    } else {
                        bytes.add(byteutf[0]);
                    }
                }
                char[] result = new char[bytes.size()];
                for (int i=0; i<bytes.size(); i++)
                    result[i] = (char)bytes.get(i).byteValue();
                return result;
            } catch(UnsupportedEncodingException ex){
                return  str.toCharArray();
            }
        } else
            return str.toCharArray();        
    }
    
    /**
     * Keeps only the low 8 bits of each char, so 0xFFC3 becomes the byte 0xC3.
     */
    private static byte[] toByteArray(char[] chars){
        byte[] bytes = new byte[chars.length];
        for (int i=0; i<bytes.length; i++)
            bytes[i] = (byte)chars[i];
        return bytes;
    }

    /**
     * Pads the input to at least 6 chars and inserts the marker 0x19 at index 6. Every other char
     * c is then replaced by CHMAP[(0x19 + c) % 255]. For example, "abc" becomes "abc   " plus the
     * marker, 7 chars in all. An empty input returns an empty array with no marker, and a null
     * input throws on equals.
     */
    public static char[] crypt(String org, boolean latinToUTF8) {
        int charbase   = 0x19;
        char[] base = { (char)charbase };
        String result = new String("");
        int cpos = 6;
        if (org.equals(""))
            return new char[0];        
        if (latinToUTF8){
            try {
                // Re-reads the UTF-8 bytes as ISO-8859-1, so each byte becomes one char in 0..255.
                // For example, "ä" turns into two chars, 0xC3 and 0xA4, which decrypt with
                // utf8ToLatin joins back into one char. If the charset is missing, org is left
                // unchanged.
                org = new String(toByteArray(toCharArray(org, latinToUTF8)), "ISO-8859-1");
            } catch(UnsupportedEncodingException ex){
                
            }
        }
        if (org.length() < 6)
            org = org + addSpace(6 - org.length());

        result = org.substring(0, 6);
        // This is always 6, because result holds exactly the first 6 chars here. The loop skips
        // this index so that the marker stays readable by decrypt.
        cpos = result.length();
        result += new String(base);
        if (org.length() > 6)
            result += org.substring(6);
        
        char[] uch = result.toCharArray();
        for (int i=0; i< result.length(); i++) {
            if (i != cpos) {
                switch (uch[i]) {
                // A line feed is stored as 0x0D, which decrypt maps back to '\n'.
                case 0x0A:
                    uch[i] = (char)0x0D;
                    break;
                // In single-byte mode the euro sign U+20AC is reduced to 0x80 so that it falls
                // inside the 255 range. In UTF-8 mode the string holds only chars up to 0xFF at
                // this point, so this case cannot match.
                case 0x20AC:
                    if (!latinToUTF8)
                        uch[i] = (char)0x80;
                    break;
                }
                // For example, 'A' (65) gives 65 + 25 = 90, so CHMAP[90] is used. The char 0xE6
                // (230) gives 255 % 255 = 0, so it wraps to position 0. Chars above 0xFF also wrap
                // modulo 255.
                int offset = (charbase + uch[i]) % 255;
                uch[i] = CHMAP[offset];
            }
        }
        return uch;
    }
    
    
    /**
     * Reads the file one byte at a time and decodes each byte as ISO-8859-1, so byte values 0..255
     * map one-to-one onto chars. The loop has no exit condition of its own; it ends when readByte
     * throws EOFException. A missing file or another I/O error is logged and rethrown. Both
     * streams are closed in finally, and any error while closing is only logged.
     */
    public static final String readFileContent(File aFile) throws IOException {
      StringBuilder contents = new StringBuilder();
      FileInputStream fileIn = null;
      DataInputStream dataIn = null;

      try {
          fileIn = new FileInputStream(aFile);
          dataIn = new DataInputStream(fileIn);
          while (true) {
            byte byteReadFromCPP = (byte) (dataIn.readByte() & 0xFF);
            byte[] bytes = new byte[]{byteReadFromCPP};
            contents.append(new String(bytes, "ISO-8859-1"));
          }
      } catch (EOFException eof) { // end of file reached
      } catch (FileNotFoundException ex) {
          LOGGER.warn(InternalUtils.class.getName(), ex);
          throw ex;
      } catch (IOException ex) {
          LOGGER.warn(InternalUtils.class.getName(), ex);
          throw ex;
      } finally {
          try {
              if (fileIn != null) {
                  fileIn.close();
              }
          } catch (IOException ex) {
              LOGGER.warn(InternalUtils.class.getName(), ex);
          }
          try {
              if (dataIn != null) {
                  dataIn.close();
              }
          } catch (IOException ex) {
              LOGGER.warn(InternalUtils.class.getName(), ex);
          }
      }
      return contents.toString();
  }
  
  
  /**
   * A null or empty language gives the empty language tag. "de-DE" is split at the dash, and parts
   * after the second are ignored. A 5-char string without a dash splits 3+2, so "gswCH" gives
   * "gsw" and "CH". Other strings longer than 3 chars get a dash after 2 chars, so "deDE" becomes
   * "de-DE". Anything of 3 chars or fewer is passed through as a tag. Any failure, for example
   * "de-" having no second part, is wrapped in a CometException that names the language.
   */
  public static Context getContextFromLoginLanguage(String language) throws CometException{
        try{
            if (language == null || language.isEmpty()){
                return Context.fromLanguageTag("");
            }
            if(language.contains("-")){
                String[] parts = language.split("-");
                return Context.fromLanguageAndCountry(parts[0], parts[1]);
            } else {
                if(language.length() > 3){
                    if(language.length() == 5){
                        return Context.fromLanguageAndCountry(language.substring(0,3), language.substring(3));
                    } else {
                        return Context.fromLanguageTag(language.substring(0, 2) + "-" + language.substring(2));
                    }
                } else {
                    return Context.fromLanguageTag(language);
                }
            }
        } catch(Exception e){
            throw new CometException(CometBridge.class, "Unsupported language: '" + language + "'",  e);
        }
    }
  
  /**
   * Escapes only double quotes, not backslashes, and wraps the result in double quotes. For
   * example, a"b becomes "a\"b". A null argument throws on replace.
   */
  public static String quote(String in){
      String result = in.replace("\"", "\\\"");
      return "\"" + result + "\"";
  }
  
  /**
   * Adds eight fields in a fixed order. The id and timestamp are turned into text by
   * concatenation; a null string field makes quote throw.
   */
  public static StringList convertTracerMessageToQuotedStringList(TracerMessage message){
      StringList result = new StringList();
      result.add(quote(message.getId() + ""));
      result.add(quote(message.getTimestamp() + ""));
      result.add(quote(message.getSessionId()));
      result.add(quote(message.getUser()));
      result.add(quote(message.getType()));
      result.add(quote(message.getSource()));
      result.add(quote(message.getMessage()));
      result.add(quote(message.getHint()));
      return result;        
  }
  
  /**
   * Builds a parameter named "criteria" of type java.lang.String whose default value is the enum
   * constant's name.
   */
  public static PluginMethod.Parameter createContextDestinationParameter(ContextRule.ContextCriteria criteria){
      PluginMethod.Parameter result = new PluginMethod.Parameter();
      result.setName("criteria");
      result.setType("java.lang.String");
      result.setDefaultValue(criteria.name());
      return result;
  }
  
  /**
   * try-with-resources closes the stream even when reading fails.
   */
  public static byte[] readAllBytes(final String localpath) throws IOException{
      try (InputStream is = new FileInputStream(new File(localpath))) {
          return readAllBytes(is);
      }
  }
  
  /**
   * Reads into a 128 KiB buffer; each time the buffer fills, it grows by another 128 KiB and the
   * old content is copied over. Reading stops when read returns -1. For example, 300000 bytes grow
   * the buffer to 262144 and then to 393216, the last 37856 bytes are read into it, and 300000
   * bytes are returned.
   */
  public static byte[] readAllBytes(final InputStream is) throws IOException{
        final int bufsize = 1024 * 128;
        int readBytes = 0;
        int totalBytes = 0;
        int remaining = bufsize;
        byte[] buffer = new byte[bufsize];
        while((readBytes = is.read(buffer, totalBytes, remaining)) >= 0){
            totalBytes  += readBytes;
            remaining   -= readBytes;
            if (remaining == 0)
            {
                final byte[] newBuf = new byte[totalBytes + bufsize];
                // The buffer is full at this point, so its length equals totalBytes. The loop
                // copies indices 0 to buffer.length - 1 into the larger array.
                for (int i=-1, c=buffer.length-1; i<c;){
                    i++;
                    newBuf[i]=buffer[i];                    
                }
                
                buffer = null;
                buffer = newBuf;
                remaining = bufsize;
            }
        }
        // Trims the result to the exact number of bytes read; an empty stream yields a zero-length
        // array.
        byte[] result = new byte[totalBytes];
        for (int i=-1, c=totalBytes-1; i<c;){
            i++;
            result[i]=buffer[i];
        }
        buffer = null;
        return(result);
  }

     /**
      * Writes the whole array, then flushes and closes the stream in finally. Any exception, such
      * as a file that cannot be opened, a failed write or a null array, is caught and reported as
      * false instead of being thrown.
      */
     public static final boolean writeAllBytes(File aFile, byte[] str){
         try {
            FileOutputStream out = new FileOutputStream(aFile);
            try {
                out.write(str);
            } finally {
                out.flush();
                out.close();
            }
            return true;
        } catch (Exception e){
            return false;
        }
    }
     
    /**
     * Replaces backslashes and colons with slashes, e.g.
     * C:\model\file.txt
     * becomes
     * C//model/file.txt
     * @param path the path to normalize
     * @return the normalized path
     */
    public static String normalizePath(String path){
        return path.replace('\\', '/').replace(':', '/');
    }
     
    /**
     * A null mode or "NORMAL" gives NORMAL. Other input is compared case-insensitively with each
     * mode's getName(). An unmatched string returns null, so callers must handle null.
     */
    public static CometBridgeRemote.SessionMode parseMode(final String mode){
        if (mode == null || mode.equalsIgnoreCase("NORMAL")){
            return CometBridgeRemote.SessionMode.NORMAL;
        }
        for (CometBridgeRemote.SessionMode m : CometBridgeRemote.SessionMode.values()){
            if (m.getName().equalsIgnoreCase(mode))
                return m;
        }
        return null;
    }

    /**
     * Compares case-sensitively with the lowercase names and returns a new instance on every call.
     * A null or unknown name yields a plain Comet3Entity.
     */
    public static Comet3Entity getEntityInstanceByName(String name) {
        if (name != null) {
            switch (name) {
                case "pageitem":
                    return new PageItem();
                case "pagetemplate":
                    return new PageTemplate();
                case "action":
                    return new Action();
                case "grid":
                    return new Grid();
                case "findstatement":
                    return new FindStatement();
                case "datafile":
                    return new DataFile();
                case "placeholdergroup":
                    return new PlaceholderGroup();
                case "framerule":
                    return new FrameRule();
            }
        }
        return new Comet3Entity();
    }

    /**
     * The list size selects the key layout: 18 gives dataproviderCallV3, 17 gives V2, 22 gives
     * tocProviderCallV1 and 24 gives tocProviderCallV2. Every other size falls back to the 15-key
     * dataproviderCallV1. Keys are assigned by position, and pairing stops at the shorter of the
     * keys and the parameters. For example, 10 parameters fill the first 10 V1 keys, while 20
     * parameters fill all 15 and the last 5 are dropped. A null or empty list returns an empty
     * map.
     */
    public static Map<String, Object> getConstantsFromDataProviderParams(List<Object> parameters){
        Map<String, Object> result = new HashMap<>();
        if (parameters == null || parameters.isEmpty()){
            return result;
        }
        // Position 17 of this layout is keyed by the literal "<HashMap>" rather than by a tag from
        // ParameterTags.
        final String [] dataproviderCallV3 = new String[]{ParameterTags.ParameterTag.SESSION_ID.getTag(),
                                             ParameterTags.ParameterTag.DATAPROVIDER_ID.getTag(),
                                             ParameterTags.ParameterTag.MODEL_ID.getTag(),
                                             ParameterTags.ParameterTag.ENTITY_ID.getTag(),
                                             ParameterTags.ParameterTag.ENTITY_RESULTID.getTag(),
                                             ParameterTags.ParameterTag.RECORD_ID.getTag(),
                                             ParameterTags.ParameterTag.RECORD_GROUPID.getTag(),
                                             ParameterTags.ParameterTag.RECORD_SEARCHSTR.getTag(),
                                             ParameterTags.ParameterTag.ENTITY_CONTEXT_ASSORTMENT.getTag(),
                                             ParameterTags.ParameterTag.ENTITY_CONTEXT_COUNTRY.getTag(),
                                             ParameterTags.ParameterTag.ENTITY_CONTEXT_LANGUAGE.getTag(),
                                             ParameterTags.ParameterTag.ENTITY_CONTEXT_WELL.getTag(),
                                             ParameterTags.ParameterTag.ENTITY_CONTEXT_PUBLICATION.getTag(),
                                             ParameterTags.ParameterTag.ENTITY_CONTEXT_TARGETGROUP.getTag(),
                                             ParameterTags.ParameterTag.ENTITY_CONTEXT_MARKET.getTag(),
                                             ParameterTags.ParameterTag.DOCUMENT_PUBLICATION_ID.getTag(),
                                             "<HashMap>",
                                             ParameterTags.ParameterTag.JAVA_RESULT_CLASS.getTag()};
        final String [] dataproviderCallV2 = new String[]{ParameterTags.ParameterTag.SESSION_ID.getTag(),
                                             ParameterTags.ParameterTag.DATAPROVIDER_ID.getTag(),
                                             ParameterTags.ParameterTag.MODEL_ID.getTag(),
                                             ParameterTags.ParameterTag.ENTITY_ID.getTag(),
                                             ParameterTags.ParameterTag.ENTITY_RESULTID.getTag(),
                                             ParameterTags.ParameterTag.RECORD_ID.getTag(),
                                             ParameterTags.ParameterTag.RECORD_GROUPID.getTag(),
                                             ParameterTags.ParameterTag.RECORD_SEARCHSTR.getTag(),
                                             ParameterTags.ParameterTag.ENTITY_CONTEXT_ASSORTMENT.getTag(),
                                             ParameterTags.ParameterTag.ENTITY_CONTEXT_COUNTRY.getTag(),
                                             ParameterTags.ParameterTag.ENTITY_CONTEXT_LANGUAGE.getTag(),
                                             ParameterTags.ParameterTag.ENTITY_CONTEXT_WELL.getTag(),
                                             ParameterTags.ParameterTag.ENTITY_CONTEXT_PUBLICATION.getTag(),
                                             ParameterTags.ParameterTag.ENTITY_CONTEXT_TARGETGROUP.getTag(),
                                             ParameterTags.ParameterTag.ENTITY_CONTEXT_MARKET.getTag(),
                                             ParameterTags.ParameterTag.DOCUMENT_PUBLICATION_ID.getTag(),
                                             ParameterTags.ParameterTag.JAVA_RESULT_CLASS.getTag()};

       final String [] dataproviderCallV1 = new String[]{ParameterTags.ParameterTag.SESSION_ID.getTag(),
                                                         ParameterTags.ParameterTag.DATAPROVIDER_ID.getTag(),
                                                         ParameterTags.ParameterTag.MODEL_ID.getTag(),
                                                         ParameterTags.ParameterTag.ENTITY_ID.getTag(),
                                                         ParameterTags.ParameterTag.ENTITY_RESULTID.getTag(),
                                                         ParameterTags.ParameterTag.RECORD_ID.getTag(),
                                                         ParameterTags.ParameterTag.RECORD_GROUPID.getTag(),
                                                         ParameterTags.ParameterTag.RECORD_SEARCHSTR.getTag(),
                                                         ParameterTags.ParameterTag.ENTITY_CONTEXT_ASSORTMENT.getTag(),
                                                         ParameterTags.ParameterTag.ENTITY_CONTEXT_COUNTRY.getTag(),
                                                         ParameterTags.ParameterTag.ENTITY_CONTEXT_LANGUAGE.getTag(),
                                                         ParameterTags.ParameterTag.ENTITY_CONTEXT_WELL.getTag(),
                                                         ParameterTags.ParameterTag.ENTITY_CONTEXT_PUBLICATION.getTag(),
                                                         ParameterTags.ParameterTag.DOCUMENT_PUBLICATION_ID.getTag(),
                                                         ParameterTags.ParameterTag.JAVA_RESULT_CLASS.getTag()};
        final String [] tocProviderCallV1 = new String[]{ParameterTags.ParameterTag.SESSION_ID.getTag(),
                                                         ParameterTags.ParameterTag.DATAPROVIDER_ID.getTag(),
                                                         ParameterTags.ParameterTag.DOCUMENT_NAME.getTag(),
                                                         ParameterTags.ParameterTag.DOCUMENT_PATH.getTag(),
                                                         ParameterTags.ParameterTag.DOCUMENT_PUBLICATION.getTag(),
                                                         ParameterTags.ParameterTag.DOCUMENT_ID.getTag(),
                                                         ParameterTags.ParameterTag.MODEL_ID.getTag(),
                                                         ParameterTags.ParameterTag.ENTITY_ID.getTag(),
                                                         ParameterTags.ParameterTag.RECORD_ID.getTag(),
                                                         ParameterTags.ParameterTag.RECORD_GROUPID.getTag(),
                                                         ParameterTags.ParameterTag.ENTITY_CLASS.getTag(),
                                                         ParameterTags.ParameterTag.ENTITY_ID.getParentTag(),
                                                         ParameterTags.ParameterTag.RECORD_ID.getParentTag(),
                                                         ParameterTags.ParameterTag.RECORD_GROUPID.getParentTag(),
                                                         ParameterTags.ParameterTag.ENTITY_CLASS.getParentTag(),
                                                         ParameterTags.ParameterTag.ENTITY_CONTEXT_ASSORTMENT.getTag(),
                                                         ParameterTags.ParameterTag.ENTITY_CONTEXT_COUNTRY.getTag(),
                                                         ParameterTags.ParameterTag.ENTITY_CONTEXT_LANGUAGE.getTag(),
                                                         ParameterTags.ParameterTag.ENTITY_CONTEXT_WELL.getTag(),
                                                         "<layer>",
                                                         "<placeholder>",
                                                         ParameterTags.ParameterTag.JAVA_RESULT_CLASS.getTag()};
        final String [] tocProviderCallV2 = new String[]{ParameterTags.ParameterTag.SESSION_ID.getTag(),
                                                         ParameterTags.ParameterTag.DATAPROVIDER_ID.getTag(),
                                                         ParameterTags.ParameterTag.DOCUMENT_NAME.getTag(),
                                                         ParameterTags.ParameterTag.DOCUMENT_PATH.getTag(),
                                                         ParameterTags.ParameterTag.DOCUMENT_PUBLICATION.getTag(),
                                                         ParameterTags.ParameterTag.DOCUMENT_ID.getTag(),
                                                         ParameterTags.ParameterTag.MODEL_ID.getTag(),
                                                         ParameterTags.ParameterTag.ENTITY_ID.getTag(),
                                                         ParameterTags.ParameterTag.RECORD_ID.getTag(),
                                                         ParameterTags.ParameterTag.RECORD_GROUPID.getTag(),
                                                         ParameterTags.ParameterTag.ENTITY_CLASS.getTag(),
                                                         ParameterTags.ParameterTag.ENTITY_ID.getParentTag(),
                                                         ParameterTags.ParameterTag.RECORD_ID.getParentTag(),
                                                         ParameterTags.ParameterTag.RECORD_GROUPID.getParentTag(),
                                                         ParameterTags.ParameterTag.ENTITY_CLASS.getParentTag(),
                                                         ParameterTags.ParameterTag.ENTITY_CONTEXT_ASSORTMENT.getTag(),
                                                         ParameterTags.ParameterTag.ENTITY_CONTEXT_COUNTRY.getTag(),
                                                         ParameterTags.ParameterTag.ENTITY_CONTEXT_LANGUAGE.getTag(),
                                                         ParameterTags.ParameterTag.ENTITY_CONTEXT_WELL.getTag(),
                                                         ParameterTags.ParameterTag.ENTITY_CONTEXT_TARGETGROUP.getTag(),
                                                         ParameterTags.ParameterTag.ENTITY_CONTEXT_MARKET.getTag(),
                                                         "<layer>",
                                                         "<placeholder>",
                                                         ParameterTags.ParameterTag.JAVA_RESULT_CLASS.getTag()};
        String[] keys = null;
        switch (parameters.size()){
            case 18: keys = dataproviderCallV3;
                    break;
            case 17: keys = dataproviderCallV2;
                    break;
            case 22: keys = tocProviderCallV1;
                    break;
            case 24: keys = tocProviderCallV2;
                    break;
            default: keys = dataproviderCallV1;
        }
        int index = -1;
        for (String key : keys){
            // Stops before index would pass the last parameter, which keeps get from throwing when
            // the list is shorter than the key layout.
            if(index + 1 >= parameters.size()){
                break;
            }
            index += 1;
            result.put(key, parameters.get(index));
        }
        return result;
    }
    
    /**
     * Appends a comma after every value, including the last, so ["a","b"] gives "a,b,". An empty
     * row gives "", and a null value appears as "null".
     */
    public static String debugRow(Row row){
        StringBuilder result = new StringBuilder();
        for(String str : row){
            result.append(str);
            result.append(",");
        }
        return result.toString();
    }
    
    /**
     * Drops the first char of tag and puts "<" and the prefix in its place. For example,
     * buildTag("<id>", "p.") gives "<p.id>". An empty tag throws.
     */
    public static String buildTag(String tag, String prefix){
        return "<" + prefix + tag.substring(1);
    }

    /**
     * Checks whether the object is one of the given objects, compared by identity.
     * @param obj object to compare
     * @param array list of objects which should be compared to the object
     * @return true, if one of the values in the array is identical to the object
     */
    public static boolean contains(Object obj, Object ... array) {
        // With no varargs the array is empty and the result is false. A null obj matches a null
        // element, and a null array reference throws.
        for (Object c : array) {
            if (obj == c) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes fromHead leading and fromTail trailing chars and parses the rest as an int. For
     * example, an id of 15 leading chars, then "123", then 5 trailing chars gives 123. An id that
     * is too short throws StringIndexOutOfBoundsException, and leftover non-digits throw
     * NumberFormatException.
     */
    private static int parseId(String in, int fromHead, int fromTail){
        String cutHead = in.substring(fromHead);
        String cutTail = cutHead.substring(0, cutHead.length() - fromTail);
        return Integer.parseInt(cutTail);
    }
    /**
     * Each file type uses its own fixed lengths to cut from the head and tail. A type without a
     * case here returns 0.
     */
    public static int parseId(ConfigurationData.FileID fileType , String fileId){
        switch(fileType){
            case PAGEITEM_DATA: return parseId(fileId, 15, 5);
            case PAGEITEM_MARKUP: return parseId(fileId, 15, 5);
            case GRID_DATA: return parseId(fileId, 11, 5);
            case GRID_PREVIEW: return parseId(fileId, 14, 4);
            case ACTION_DATA: return parseId(fileId, 8, 5);
            case PAGETEMPLATE_DATA: return parseId(fileId, 19, 5);
            case PAGETEMPLATE_MARKUP: return parseId(fileId, 19, 5);
            case PAGEITEM_PREVIEW: return parseId(fileId, 18, 4);
            case PAGETEMPLATE_PREVIEW: return parseId(fileId, 23, 4);
            case PAGEITEM_SHAPES: return parseId(fileId, 15, 7);
            case PAGEITEM_IDML: return parseId(fileId, 15, 5);
            default: return 0;
        }
    }

    // removes the [pubserver]/ prefix and the last two characters
    public static String parseLibraryName(String fileId) {
        // replace removes every occurrence of the prefix, not only a leading one. A name shorter
        // than 2 chars after that removal makes substring throw.
        String filename = fileId.replace("[pubserver]/", "");
        return filename.substring(0, filename.length() - 2);
    }

    // skips the first 19 characters and cuts off the two-character suffix
    public static String parsePluginName(String fileId) {
        // An id of 19 chars or fewer returns "".
        if (fileId.length() > 19) {
            String pluginName = fileId.substring(19);
            if (pluginName.endsWith("") || pluginName.endsWith("")) {
                return pluginName.substring(0, pluginName.length() - 2);
            }
            return pluginName;
        }
        return "";
    }

    /**
     * Returns true only for a non-null method with a non-empty plugin-mapped name, a non-empty
     * method name and a non-null parameter list; an empty parameter list still counts.
     */
    public static boolean isMethodDefined(PluginMethod method){
        boolean result = false;
        if (method != null && method.getPluginMappedName() != null && !method.getPluginMappedName().isEmpty() && method.getMethodName() != null && !method.getMethodName().isEmpty() && method.getParameters() != null) {
            result = true;
        }
        return result;
    }

    // substitution table used by crypt and decrypt
    private static final char [] CHMAP = {};
}
