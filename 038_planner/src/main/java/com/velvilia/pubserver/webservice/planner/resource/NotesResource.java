/*
 * Exposes REST endpoints under /{db}/{locale}/v1/notes that read, add, replace, update and delete
 * the notes of one document, passing every operation to the injected NotesServiceLocal. Each
 * handler that returns notes first runs them through createLinks, which appends hypermedia links
 * built from the current request URL. A ServiceException from the service is logged and becomes a
 * 500 whose body carries that exception's code and message. A note the service cannot find yields
 * a 404 with code 2002.
 */
package com.velvilia.pubserver.webservice.planner.resource;

import static javax.ws.rs.core.MediaType.APPLICATION_JSON;
import static javax.ws.rs.core.MediaType.APPLICATION_XML;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plannerapi.exceptions.ServiceException;
import com.velvilia.pubserver.plannerapi.interfaces.NotesServiceLocal;
import com.velvilia.pubserver.plannerapi.resource.Note;
import com.velvilia.pubserver.plannerapi.resource.PlannerApiResource;
import com.velvilia.pubserver.plannerapi.searchfilter.NotesFilter;
import com.velvilia.pubserver.webservice.planner.filter.PlannerSecured;
import com.velvilia.pubserver.webservice.planner.resource.utils.Utils;

import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.GenericEntity;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

@Stateless
@Path("/{db}/{locale}/v1/notes")
@Consumes({ APPLICATION_JSON, APPLICATION_XML })
@Produces({ APPLICATION_JSON, APPLICATION_XML })
@PlannerSecured
public class NotesResource extends AbstractResource {

    // Injected by the EJB container; every handler delegates to this service and never touches
    // storage itself.
    @EJB
    NotesServiceLocal notesService;

    // Appends six links, all with relation "self": GET, POST and PUT on the document's collection
    // path, then GET, PUT and DELETE on the single-note path. For documentId "d1" and a note with
    // id 7, the suffixes are "/notes/d1" and "/notes/d1/7". The host part comes from
    // Utils.getURLPrefix applied to the current request URL. Links are added to the note's
    // existing list, so calling this twice on one note adds the six links again.
    public void createLinks(String documentId, Note note) {

        //notes

        String urlSuffix = "/notes/" + documentId;
        // The id is joined as text, so a null id would produce a suffix ending in "/null".
        String noteUrlSuffix = "/notes/" + documentId + "/" + note.getId();

        note.getLinks().add(Utils.generateLink("self", "GET", Utils.getURLPrefix(httpServletRequest.getRequestURL().toString()), urlSuffix));
        note.getLinks().add(Utils.generateLink("self", "POST", Utils.getURLPrefix(httpServletRequest.getRequestURL().toString()), urlSuffix));
        note.getLinks().add(Utils.generateLink("self", "PUT", Utils.getURLPrefix(httpServletRequest.getRequestURL().toString()), urlSuffix));

        //note


        note.getLinks().add(Utils.generateLink("self", "GET", Utils.getURLPrefix(httpServletRequest.getRequestURL().toString()), noteUrlSuffix));
        note.getLinks().add(Utils.generateLink("self", "PUT", Utils.getURLPrefix(httpServletRequest.getRequestURL().toString()), noteUrlSuffix));
        note.getLinks().add(Utils.generateLink("self", "DELETE", Utils.getURLPrefix(httpServletRequest.getRequestURL().toString()), noteUrlSuffix));

    }

    // Mutates each note in place and returns nothing; an empty list adds no links.
    public void createLinks(String documentId, List<Note> notes) {
        for (Note note : notes) {
            createLinks(documentId, note);
        }
    }

    @GET
    @Path("{documentid}")
    public Response getNotes(
        @PathParam("documentid") String documentId,
        @QueryParam("spreadid") @DefaultValue("") String spreadId,
        @QueryParam("type") @DefaultValue("") String type,
        @QueryParam("status") @DefaultValue("") String status,
        @QueryParam("role") @DefaultValue("") String role,
        @QueryParam("createdonfrom") @DefaultValue("") String createdOnFrom,
        @QueryParam("createdonto") @DefaultValue("") String createdOnTo,
        @QueryParam("updatedonfrom") @DefaultValue("") String updatedOnFrom,
        @QueryParam("updatedonto") @DefaultValue("") String updatedOnTo,
        @QueryParam("createdby") @DefaultValue("") String createdBy,
        @QueryParam("updatedby") @DefaultValue("") String updatedBy,
        @QueryParam("assignedto") @DefaultValue("") String assignedTo) throws PubServerException {

        // Only ServiceException is caught here; any other exception, including PubServerException,
        // propagates out of the method.
        try {

            // Every query parameter defaults to an empty string, so unset criteria reach the
            // filter as "" rather than null, and the path document id is always set.
            NotesFilter filter = new NotesFilter()
                .setDocumentId(documentId)
                .setSpreadId(spreadId)
                .setType(type)
                .setStatus(status)
                .setRole(role)
                .setCreatedOnFrom(createdOnFrom)
                .setCreatedOnTo(createdOnTo)
                .setUpdatedOnFrom(updatedOnFrom)
                .setUpdatedOnTo(updatedOnTo)
                .setCreatedBy(createdBy)
                .setUpdatedBy(updatedBy)
                .setAssignedTo(assignedTo);

            List<Note> notes = notesService.getNotes(filter);

            createLinks(documentId, notes);

            // The anonymous subclass keeps the List<Note> type argument at runtime so the JAX-RS
            // provider can serialize the list despite erasure.
            GenericEntity<List<Note>> entity = new GenericEntity<List<Note>>(notes) {
            };

            return Response.status(Status.OK).entity(entity).build();

        } catch (ServiceException ex) {
            // Logs the full exception, then reports only its code and message to the client.
            logger.error("PlannerRestService internal error", ex);
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(ex.getCode(), ex.getMessage())).build();
        }

    }

    @POST
    @Path("{documentid}")
    public Response addNotes(@PathParam("documentid") String documentId, List<Note> notes) throws PubServerException {

        try {

            // Links are built on the list the service returns, not on the request body, so any ids
            // the service assigns appear in the links.
            List<Note> result = notesService.addNotes(documentId, notes);

            createLinks(documentId, result);

            GenericEntity<List<Note>> entity = new GenericEntity<List<Note>>(result) {
            };

            return Response.status(Status.OK).entity(entity).build();

        } catch (ServiceException ex) {
            logger.error("PlannerRestService internal error", ex);
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(ex.getCode(), ex.getMessage())).build();
        }

    }

    @PUT
    @Path("{documentid}")
    public Response setNotes(@PathParam("documentid") String documentId, List<Note> notes) throws PubServerException {

        try {

            // Same flow as addNotes, but the service's setNotes call does the replace; links again
            // come from the returned list.
            List<Note> result = notesService.setNotes(documentId, notes);

            createLinks(documentId, result);

            GenericEntity<List<Note>> entity = new GenericEntity<List<Note>>(result) {
            };

            return Response.status(Status.OK).entity(entity).build();

        } catch (ServiceException ex) {
            logger.error("PlannerRestService internal error", ex);
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(ex.getCode(), ex.getMessage())).build();
        }

    }

    @GET
    @Path("{documentid}/{noteid}")
    public Response getNote(@PathParam("documentid") String documentId, @PathParam("noteid") String noteId) throws PubServerException {

        try {

            // A null result from the service means the note does not exist for this document.
            Note note = notesService.getNoteById(documentId, noteId);

            if (note != null) {

                // Links are added only to a found note, just before it is returned with 200.
                createLinks(documentId, note);

                return Response.status(Status.OK).entity(note).build();

            }

            return Response.status(Status.NOT_FOUND).entity(new PlannerApiResource(2002, "Note not found.")).build();

        } catch (ServiceException ex) {
            logger.error("PlannerRestService internal error", ex);
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(ex.getCode(), ex.getMessage())).build();
        }
    }

    @PUT
    @Path("{documentid}/{noteid}")
    public Response setNote(@PathParam("documentid") String documentId, @PathParam("noteid") String noteId, Note note) throws PubServerException {

        try {

            // The body id is turned into text by concatenation and compared with the path id
            // exactly: path "7" with body id 7 passes, while path "07" with body id 7 gets 406
            // with code 2008.
            if (!noteId.equals(note.getId() + "")) {
                return Response.status(Status.NOT_ACCEPTABLE).entity(new PlannerApiResource(2008, "Note id is not equal path id")).build();
            }

            // The service returns null when there is no note to update, which becomes 404 with
            // code 2002.
            Note result = notesService.setNote(documentId, note);

            if (result != null) {

                createLinks(documentId, result);

                return Response.status(Response.Status.OK).entity(result).build();

            }

            return Response.status(Response.Status.NOT_FOUND).entity(new PlannerApiResource(2002, "Note not found.")).build();

        } catch (ServiceException ex) {
            logger.error("PlannerRestService internal error", ex);
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(ex.getCode(), ex.getMessage())).build();
        }
    }

    @DELETE
    @Path("{documentid}/{noteid}")
    public Response deleteNote(@PathParam("documentid") String documentId, @PathParam("noteid") String noteId) throws PubServerException {

        try {

            // The note is looked up first so a missing one is answered with 404 before deleteNote
            // is ever called.
            Note note = notesService.getNoteById(documentId, noteId);

            if (null == note) {
                return Response.status(Status.NOT_FOUND).entity(new PlannerApiResource(2002, "Note not found.")).build();
            }

            // The service returns the id of the note it deleted.
            String resultId = notesService.deleteNote(documentId, note);

            // If the returned id differs from the path id as text, the reply is 304 with code
            // 2008; when they match, the reply is 200 with no body.
            if (!resultId.equals(noteId)) {
                return Response.status(Response.Status.NOT_MODIFIED).entity(new PlannerApiResource(2008, "Note id is not equal path id")).build();
            }

            return Response.status(Response.Status.OK).build();

        } catch (ServiceException ex) {
            logger.error("PlannerRestService internal error", ex);
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(ex.getCode(), ex.getMessage())).build();
        }
    }

}
