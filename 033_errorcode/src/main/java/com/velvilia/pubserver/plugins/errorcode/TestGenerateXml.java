/*
 * Command-line program that builds sample partner and module configurations in memory and prints
 * their XML, produced by PluginConfig.toXML, to standard output. The first document is a partner
 * list with two entries that point at module config files. The second is one module file with two
 * modules, each holding two error codes that share a single English message. A marshalling error
 * is printed to standard error, and the program then goes on to the next document.
 */
package com.velvilia.pubserver.plugins.errorcode;

import com.velvilia.pubserver.config.PluginConfig;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.xml.bind.JAXBException;

public class TestGenerateXml {

	public static void main(String[] args) {
		ErrorCodePartners partners = new ErrorCodePartners();
		ErrorCodePartner partner = new ErrorCodePartner();
		// Both sample partners use identifier 0, and the manager keys partners by identifier, so
		// loading this list would keep only the later entry.
		partner.setIdentifier(0);
		partner.setName("PartnerOne");
		partner.setContactPerson("Jane Roe");
		partner.setContactPersonEmail("jane.roe@partner-one.example");
		partner.setModuleConfigFile("partnerone.xml");

		ErrorCodePartner partner2 = new ErrorCodePartner();
		partner2.setIdentifier(0);
		partner2.setName("PartnerTwo");
		partner2.setContactPerson("John Doe");
		partner2.setContactPersonEmail("john.doe@partner-two.example");
		partner2.setModuleConfigFile("partnertwo.xml");

		List<ErrorCodePartner> partnersList = new LinkedList<ErrorCodePartner>();
		partnersList.add(partner);
		partnersList.add(partner2);
		partners.setPartners(partnersList);

		PluginConfig plugin = new PluginConfig("Partners.xml", "Demo", "",
				partners);

		try {
			// The root class to marshal is passed explicitly.
			String xml = plugin.toXML(new Class[] { ErrorCodePartners.class });
			System.out.println(xml);
		} catch (JAXBException e) {
			System.err.println(e.getMessage());
		}

		{

			ErrorCodeModules modules = new ErrorCodeModules();
			ErrorCodeModule module = new ErrorCodeModule();
			module.setDescription("PubServerKernel");
			// The manager returns codes with module number 0 without any lookup, so this module's
			// entries would never be decoded.
			module.setModuleNo(0);
			module.setName("PubServerKernel");
			List<ErrorCode> errorList = new LinkedList<ErrorCode>();
			ErrorCode code1 = new ErrorCode();
			
			
			ErrorCodeMessage msg = new ErrorCodeMessage();
			msg.setLanguage("EN");
			msg.setMessage("hello world");
			// This one list object is attached to all four error codes, so each of them carries
			// the same "EN" message.
			List<ErrorCodeMessage> msglist = new ArrayList<ErrorCodeMessage>();
			msglist.add(msg);
			code1.setErrorNo(1);
			code1.setMessages(msglist);
			
			
			ErrorCode code2= new ErrorCode();
			code2.setErrorNo(2);
			code2.setMessages(msglist);
			
			errorList.add(code1);
			errorList.add(code2);
			module.setErrorCode(errorList);
			
			
			ErrorCodeModule module2 = new ErrorCodeModule();
			module2.setDescription("Abc");
			module2.setModuleNo(1);
			module2.setName("CometBridge");
			List<ErrorCode> errorList2 = new LinkedList<ErrorCode>();
			ErrorCode code1_ = new ErrorCode();
			code1_.setErrorNo(1);
			code1_.setMessages(msglist);
			
			ErrorCode code2_ = new ErrorCode();
			code2_.setErrorNo(2);
			code2_.setMessages(msglist);
			// Sets the literal text "null", which the manager treats as a solution identifier
			// rather than as no solutions.
			code2_.setSolutions("null");
			
			errorList2.add(code1_);
			errorList2.add(code2_);
			module2.setErrorCode(errorList2);
			
			
			
			
			List<ErrorCodeModule> moduleList = new LinkedList<ErrorCodeModule>();
			moduleList.add(module);
			moduleList.add(module2);
			modules.setModules(moduleList);
			
			// Named after the first partner's moduleConfigFile, which is the name the manager uses
			// to find a partner's module file.
			PluginConfig plugin2 = new PluginConfig("partnerone.xml", "Demo", "",
					modules);
			
			try {
				String xml = plugin2.toXML(new Class[] { ErrorCodeModules.class });
				System.out.println(xml);
			} catch (JAXBException e) {
				System.err.println(e.getMessage());
			}
			
			
		}

		

	}

}
