package com.velvilia.pubserver.metadata.note;

import java.io.Serializable;

public interface Note extends Serializable {

    /**
     * id - Identification number
     *
     * @return
     */
    int getId();

    /**
     * Identification number of the note.
     */
    void setId(int id);

    /**
     * type - Requires type of comment
     *
     * task - Comment requires or asks for an action information - Comment gives
     * information as answer to given note
     *
     * @return NoteType
     */
    NoteType getType();

    void setType(NoteType type);

    /**
     * customer id - redundancy...
     *
     * @return
     */
    int getCustomerId();

    /**
     * The three numeric ids and the string id together identify the customer object.
     */
    void setCustomerId(int customerId);

    /**
     * customer id 2
     *
     * @return
     */
    int getCustomerId2();

    void setCustomerId2(int customerId2);

    /**
     * customer id 3
     *
     * @return
     */
    int getCustomerId3();

    void setCustomerId3(int customerId3);

    /**
     * customer string id
     *
     * @return
     */
    String getCustomerStringId();

    void setCustomerStringId(String customerStringId);

    /**
     * customer data 1
     *
     * @return
     */
    String getCustomerData1();

    void setCustomerData1(String customerData1);

    /**
     * customer data 2
     *
     * @return
     */
    String getCustomerData2();

    void setCustomerData2(String customerData2);

    /**
     * tells to show the note's title in screen - 1=always - 0=never
     *
     * @return
     */
    int getShowTitle();

    /**
     * Display flags: 1 means always show, 0 means never.
     */
    void setShowTitle(int showTitle);

    /**
     * tells to show the note's cell-state in screen - 1=always - 0=never
     *
     * @return
     */
    int getShowState();

    void setShowState(int showState);

    /**
     * tell to show the note's connections in screen - 1=always - 0=never
     *
     * @return
     */
    int getShowConnect();

    void setShowConnect(int showConnect);

    /**
     * Note title. It used by remarks when a title is searched with silentbases
     *
     * @return
     */
    String getTitle();

    void setTitle(String title);

    /**
     * Unique id's of the frame, group, layer etc
     *
     * @return
     */
    ParentUIds getParentUIds();

    /**
     * ParentUIds extends ParentIds and adds layer data to the frame, group, page, spread and
     * document ids.
     */
    void setParentUIds(ParentUIds parentUIds);

    /**
     * Internal ids of the frame, group, layer etc
     *
     * @return
     */
    ParentIds getParentIds();

    void setParentIds(ParentIds parentIds);

    /**
     * creator of the note
     *
     * @return
     */
    Change getCreated();

    /**
     * Creator, last changer and responsible supervisor each hold user, role, date and state.
     */
    void setCreated(Change created);

    /**
     * last changer of the note, e.g. changed of state or content
     *
     * @return
     */
    Change getChanged();

    void setChanged(Change changed);

    /**
     * responsible supervisor of the note
     *
     * @return
     */
    Change getResponsible();

    void setResponsible(Change responsible);

    /**
     * informations about the changes of properties, etc. separated through \n
     * it's free text
     *
     * @return
     */
    String getLog();

    /**
     * Free text with one entry per line, separated by newline characters.
     */
    void setLog(String log);

    /**
     * comments are not of unique type
     *
     * @return
     */
    Comments getComments();

    void setComments(Comments comments);

    /**
     * comment reference in document only set on open file mode
     *
     * @return
     */
    Reference getReference();

    /**
     * Set only in open-file mode.
     */
    void setReference(Reference reference);


}
