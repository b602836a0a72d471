// Stands in for the comet server: one row of its table srv_preference.
package com.velmedex.server.store;

import java.io.Serializable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.Table;

@Entity
@Table(name = "srv_preference")
public class PreferenceRecord implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private String name;

    @Lob
    @Column(name = "value")
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
