/*
 * Reads, writes and replays recorded SOAP call sessions stored as XML. Both readers build a JAXB
 * context from the shared class array and cast the root element to RecordedSession, and the writer
 * marshals through the same array. The playSession overloads load a session, pick or create an
 * IsonSOAPClient, run the records in order through IsonSOAPClientLogger.runRecord, and log the
 * client out in a finally block. createExampleRecordedSession builds a small in-memory session
 * that can be passed to the writer to produce a sample file.
 */
package com.velvilia.pubserver.webclients.ison.recordingsession;

import com.velvilia.pubserver.tests.soap.logging.IsonSOAPClientLogger;
import com.velvilia.pubserver.webclients.ison.IsonSOAPClient;
import com.velvilia.pubserver.webclients.ison.recordingsession.xml.MethodeParameter;
import com.velvilia.pubserver.webclients.ison.recordingsession.xml.Record;
import com.velvilia.pubserver.webclients.ison.recordingsession.xml.RecordedSession;
import com.velvilia.pubserver.webservices.ison.ConfigFileProperties;
import com.velvilia.pubserver.webservices.ison.StringKeyValueData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.StringWriter;
import java.lang.invoke.MethodHandles;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RecordingSessionUtils {

	/**
	 * Logger named after the enclosing class, resolved through the method handle lookup so no
	 * class literal is needed.
	 */
	private static final Logger LOG = LoggerFactory
			.getLogger(MethodHandles.lookup().lookupClass());

	/**
	 * Every JAXB context in this class is built from this array, so values typed only as Object,
	 * such as ObjectWithList elements, can be read or written only if their class is listed here
	 * or reachable from a listed class.
	 */
	private static final Class<?>[] CUSTOM_CONFIG_CLASSES = new Class[] {
			StringKeyValueData.class, ConfigFileProperties.class,
			ArrayList.class, RecordedSession.class, Record.class,
			MethodeParameter.ObjectWithList.class, MethodeParameter.class };

	/**
	 * Holds only static helpers, so no instances are created.
	 */
	private RecordingSessionUtils() {
	}

	/**
	 * Unmarshals the file at path. A JAXB failure is logged and rethrown, while a root element of
	 * another listed class fails the cast with a ClassCastException that is not caught here.
	 */
	public static RecordedSession getRecordedSessionFromFile(
			String path) throws JAXBException {
		JAXBContext jaxbContext = null;
		File importFile = null;
		RecordedSession recordedSessions = null;

		try {
			jaxbContext = JAXBContext.newInstance(CUSTOM_CONFIG_CLASSES);
			importFile = new File(path);
			final Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();

			recordedSessions = (RecordedSession) unmarshaller
					.unmarshal(importFile);
		} catch (JAXBException e) {
			LOG.error(e.getMessage(), e);
			throw e;
		}

		return recordedSessions;
	}

	/**
	 * Works like the file reader but reads from a stream. The stream is not closed here, so the
	 * caller keeps ownership of it.
	 */
	public static RecordedSession getRecordedSessionFromInputStream(
			InputStream inputStream) throws JAXBException {
		JAXBContext jaxbContext = null;
		RecordedSession recordedSessions = null;
		try {
			jaxbContext = JAXBContext.newInstance(CUSTOM_CONFIG_CLASSES);
			final Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();
			recordedSessions = (RecordedSession) unmarshaller
					.unmarshal(inputStream);
		} catch (JAXBException e) {
			LOG.error(e.getMessage(), e);
			throw e;
		}
		return recordedSessions;
	}

	/**
	 * Builds a fixed sample session with two records named methodeName[0] and methodeName[1]. Each
	 * record gets its own list of three parameters named param-name[0] to param-name[2], with
	 * types param-type[0] to param-type[2] and no values.
	 */
	public static RecordedSession createExampleRecordedSession() {
		final RecordedSession recordedSession = new RecordedSession();
		recordedSession.setName("Test Encji");
		recordedSession.setDescription("Test Encji Jan Nowak");
		recordedSession.setExecutionTime("1123131");

		final List<Record> records = new ArrayList<Record>();

		for (int i = 0; i < 2; i++) {
			final List<MethodeParameter> params = new ArrayList<MethodeParameter>();
			for (int j = 0; j < 3; j++) {
				final MethodeParameter param = new MethodeParameter();
				param.setName("param-name[" + j + "]");
				param.setType("param-type[" + j + "]");
				params.add(param);
			}
			final Record record = new Record("methodeName[" + i + "]", params);
			record.setExecutionTime("101");
			records.add(record);
		}
		recordedSession.setRecords(records);
		return recordedSession;
	}

	/**
	 * Writes the session as indented XML. Any failure is only logged, so the caller gets no signal
	 * that nothing was written.
	 */
	public static void saveRecoredSessionToFile(String path,
			RecordedSession recordedSession) {
		try {
			JAXBContext jaxbContext = null;
			try (StringWriter stringWriter = new StringWriter();) {
				jaxbContext = JAXBContext.newInstance(CUSTOM_CONFIG_CLASSES);
				LOG.info("xmlFile.Path={}", path);
				final Marshaller marshaller = jaxbContext.createMarshaller();
				marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT,
						Boolean.TRUE);
				// Marshalling into memory first means a marshalling error is thrown before the
				// target file is opened, so an existing file is left untouched in that case.
				marshaller.marshal(recordedSession, stringWriter);
				// FileOutputStream replaces any existing content at path.
				try (PrintStream out = new PrintStream(
						new FileOutputStream(path))) {
					out.print(stringWriter.getBuffer().toString());
				}
				if (stringWriter != null) {
					if (LOG.isInfoEnabled()) {
						LOG.info("stringWriter.getBuffer().toString()\n{}",
								stringWriter.getBuffer().toString());
					}
				}
			}

		} catch (Exception e) {
			LOG.error(e.getMessage(), e);
		}
	}

	public static void playSession(String fileName) {
		playSession(fileName, null);
	}

	/**
	 * Replays a session file against the given client, or against a new one built from the session
	 * when client is null. A missing, empty or unreadable session runs nothing and creates no
	 * client, and every exception is logged rather than thrown.
	 */
	public static void playSession(String fileName,
			IsonSOAPClient client) {
		try {
			final RecordedSession session = RecordingSessionUtils
					.getRecordedSessionFromFile(fileName);
			if ((session != null) && (session.getRecords() != null)
					&& !session.getRecords().isEmpty()) {

				LOG.info("Starting session: {}...", session.getName());
				LOG.info("\texecuting {} records.",
						session.getRecords() != null ? session.getRecords()
								.size() : 0);

				// without a given client, connect with the session's own credentials
				IsonSOAPClient currentClient = null;
				if (client != null) {
					currentClient = client;
				} else {
					currentClient = new IsonSOAPClient(session.getEndpoint(),
							session.getUser(), session.getPassword());
				}
				// A passed-in client receives the same setLoggingEnabled(false) and logoutServer
				// calls as one created here.
				currentClient.setLoggingEnabled(false);
				try {
					runRecords(session, currentClient);
				} finally {
					currentClient.logoutServer();
				}

			}

		} catch (Exception e) {
			LOG.error(e.getMessage(), e);
		}
	}

	public static void playSession(InputStream inputStream) {
		playSession(inputStream, null);
	}

	/**
	 * Stream variant of the file replay, with the same client choice, logout and error handling.
	 */
	public static void playSession(InputStream inputStream,
			IsonSOAPClient client) {
		try {
			final RecordedSession session = RecordingSessionUtils
					.getRecordedSessionFromInputStream(inputStream);
			if ((session != null) && (session.getRecords() != null)
					&& !session.getRecords().isEmpty()) {

				LOG.info("Starting session: {}...", session.getName());
				LOG.info("\texecuting {} records.",
						session.getRecords() != null ? session.getRecords()
								.size() : 0);

				IsonSOAPClient currentClient = null;
				if (client != null) {
					currentClient = client;
				} else {
					currentClient = new IsonSOAPClient(session.getEndpoint(),
							session.getUser(), session.getPassword());
				}

				currentClient.setLoggingEnabled(false);

				try {
					runRecords(session, currentClient);
				} finally {
					currentClient.logoutServer();
				}

			}

		} catch (Exception e) {
			LOG.error(e.getMessage(), e);
		}
	}

	/**
	 * Runs the records in list order and measures each in wall-clock milliseconds. Each log line
	 * shows the measured time beside the recorded execution-time string and the result's class
	 * name. An exception from one record stops the loop and reaches the caller.
	 */
	private static void runRecords(RecordedSession session,
			IsonSOAPClient currentClient) {
		for (Record r : session.getRecords()) {
			long time = System.currentTimeMillis();
			Object result = IsonSOAPClientLogger.runRecord(r, currentClient);
			time = (System.currentTimeMillis() - time);
			if (LOG.isInfoEnabled()) {
				LOG.info(
						"\t\t{} has been executed [time={}, origtime={}] -> result: {}",
						r.getMethodeName(), time, r.getExecutionTime(),
						result != null ? result.getClass().getName() : "null");
			}

		}
	}

	/**
	 * Starts a test via IsonSOAPClient.startTest and replays the session file named after the
	 * returned session id.
	 */
	public static void main(String[] args) {
		final String sessionid = com.velvilia.pubserver.webclients.ison.IsonSOAPClient
				.startTest();
		com.velvilia.pubserver.webclients.ison.recordingsession.RecordingSessionUtils
				.playSession("c:/isonlogs/" + sessionid + ".isonsession.xml");
	}
}
