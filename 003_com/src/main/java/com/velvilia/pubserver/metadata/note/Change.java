/*
 * Records a user, their role, a timestamp and a state string; Note uses it for creator, last
 * changer and responsible, and Comment extends it.
 */
package com.velvilia.pubserver.metadata.note;

import java.io.Serializable;
import java.util.Date;

public interface Change  extends Serializable {

	String getUser();

	void setUser(String user);

	String getRole();

	void setRole(String role);

	Date getOn();

	void setOn(Date on);

	String getState();

	void setState(String state);

}
