/*
 * Test plugin whose one generic method ignores its parameters and returns a fixed block of text
 * holding the numbers 0 to 999, broken into lines.
 */
package com.velvilia.pubserver.plugins.priintplanner;

import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;

import java.util.List;
import java.util.Map;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;

@Stateless(mappedName = TestCheckMethodPlugin2.MAPPED_NAME)
@LocalBean
@PubServerPlugin
public class TestCheckMethodPlugin2 extends PluginControlDefault {

    /**
     * MappedName for this Plugin.
     */
    public static final String MAPPED_NAME = "com.velvilia.pubserver.plugins.priintplanner.TestCheckMethodPlugin2";    
    
   

    @PubServerMethod(label = "parameters",
            type = PluginMethod.MethodType.GENERIC, description = "plugin test method")
    public String checkMethod(
            @PubServerMethodParameter(name = "params") List<Map<String, String>> parameters) 
            {

        StringBuilder message = new StringBuilder("");

        // A newline follows every multiple of 10, so the text starts with "0", then a line
        // "12345678910", then "11121314151617181920", and so on up to the last line, which holds
        // 991 to 999.
        for (int i = 0; i < 1000; i++) {
            message.append(i);
            if (i % 10 == 0) {
                message.append("\n");
            }
        }

        return message.toString();
    }
    
}
