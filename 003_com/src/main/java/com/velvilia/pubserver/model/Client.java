package com.velvilia.pubserver.model;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * A client (tenant) of the server, persisted to pubserv_client. The client with the lowest ID is
 * the default client. {@link com.velvilia.pubserver.plugin.entitydata.Client} is its representation
 * outside the persistence layer: identifier is ID, label is NAME.
 */
@Entity
@Table(name = "pubserv_client")
@NamedQueries({
  // id is a String, so this query orders by text, and an id of 10 sorts before 9. The first row
  // returned is the one with the lowest ID.
  @NamedQuery(name = "Client.getAll", query = "SELECT c FROM Client c ORDER BY c.id")
})
public class Client implements Serializable {

  // The column names below are quoted, so the database must hold them in exactly this upper case.
  // The lengths shape generated DDL; nothing here checks them.
  private static final long serialVersionUID = 1L;

  /** ID */
  @Id
  @Column(name = "\"ID\"", length = 64)
  private String id;

  /** NAME */
  @Column(name = "\"NAME\"", length = 192)
  private String name;

  /** URL */
  @Column(name = "\"URL\"")
  private String url;

  /** ADDRESS */
  @Column(name = "\"ADDRESS\"")
  private String address;

  /** CREATEDBY */
  @Column(name = "\"CREATEDBY\"")
  private String createdBy;

  /** CREATEDON */
  @Temporal(TemporalType.TIMESTAMP)
  @Column(name = "\"CREATEDON\"")
  private Date createdOn;

  /** UPDATEDBY */
  @Column(name = "\"UPDATEDBY\"")
  private String updatedBy;

  /** UPDATEDON */
  @Temporal(TemporalType.TIMESTAMP)
  @Column(name = "\"UPDATEDON\"")
  private Date updatedOn;

  /**
   * @return an entity holding the data of the given client, or null for null
   */
  public static Client getInstance(com.velvilia.pubserver.plugin.entitydata.Client entitydataClient) {
    // A null input gives a null result rather than an empty entity.
    if (entitydataClient == null) {
      return null;
    }
    Client client = new Client();
    client.id = entitydataClient.getIdentifier();
    client.name = entitydataClient.getLabel();
    client.url = entitydataClient.getUrl();
    client.address = entitydataClient.getAddress();
    client.createdBy = entitydataClient.getCreatedBy();
    client.createdOn = entitydataClient.getCreatedOn();
    client.updatedBy = entitydataClient.getUpdatedBy();
    client.updatedOn = entitydataClient.getUpdatedOn();
    return client;
  }

  public com.velvilia.pubserver.plugin.entitydata.Client toEntityDataClient() {
    // The label goes in through the constructor; every other value, including id, is set
    // afterwards.
    com.velvilia.pubserver.plugin.entitydata.Client result = new com.velvilia.pubserver.plugin.entitydata.Client(name);
    result.setIdentifier(id);
    result.setUrl(url);
    result.setAddress(address);
    result.setCreatedBy(createdBy);
    result.setCreatedOn(createdOn);
    result.setUpdatedBy(updatedBy);
    result.setUpdatedOn(updatedOn);
    return result;
  }

  // Only the name has a getter; the other values are read through toEntityDataClient.
  public String getName() {
    return name;
  }
}
