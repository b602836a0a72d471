/*
 * Stateless plugin bean that offers two bucket search methods, registered through the PubServer
 * annotations. Each call looks up the EntityManager plugin for the current session and reads the
 * root buckets of the model in the given context. findRootBucketsByLabel filters those roots by a
 * substring of their label. productDetailSearch first walks every root down to its leaf buckets,
 * gathering them into one shared list, and only then filters that list through filerResult and
 * meetsCriterial. Any exception raised along the way is rethrown as a CometException whose message
 * starts with a reason text.
 */
package com.velvilia.pubserver.plugins.pubplanner.findstatements;

import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.PluginUtils;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;
import com.velvilia.pubserver.plugin.interfaces.EntityManagerLocal;
import com.velvilia.pubserver.tracing.SessionTracer;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Stateless (mappedName = FindStatement.MAPPED_NAME)
@LocalBean
@PubServerPlugin
public class FindStatement extends PluginControlDefault
{
	public static final String MAPPED_NAME = "com.velvilia.pubserver.plugins.pubplanner.findstatements.FindStatement";

	// TODO: Change logger to proper class
	private static final Logger LOG = LoggerFactory.getLogger(ProductSelectionFindStatement.class);

	SessionTracer tracer = new SessionTracer(ProductSelectionFindStatement.class.getSimpleName());

	private final static String UNABLE_TO_FIND_ROOT_BUCKETS = "Unable to find root buckets by label, reason: ";
	private final static String UNABLE_TO_FIND_BUCKETS = "Unable to find buckets by label, reason: ";

	@PubServerMethod(type = PluginMethod.MethodType.FIND_STATEMENT,
	label = "Find Root Buckets By Label",
	description = "Find all root Buckets by Label")
	public List<Bucket> findRootBucketsByLabel(
			@PubServerMethodParameter(name="modelId", defaultValue = "<Model.Id>") String modelId,
			@PubServerMethodParameter(name="context", defaultValue = "<Entity.Context>") Context context,
			@PubServerMethodParameter(name="Product label", defaultValue="Please enter search criteria") String searchLabel) throws CometException {

		try {
			String sessionId = PluginControlDefault.getSessionId();

			EntityManagerLocal em = PluginUtils
					.getPlugin("EntityManager", sessionId, EntityManagerLocal.class);

			// The empty strings are passed unchanged as the remaining lookup arguments; the label
			// filter is applied locally in the loop below.
			List<Bucket> buckets = em.getEntityRootBuckets(sessionId, modelId, "", context, "");
			List<Bucket> result = new ArrayList<Bucket>();

			// Matching uses String.contains, so an empty searchLabel keeps every root bucket with
			// a non-null label, and a null searchLabel throws and ends up in the catch.
			for (Bucket bucket : buckets){
				// A root bucket with a null label does not match and is skipped.
				if (bucket.getLabel() != null && bucket.getLabel().contains(searchLabel)){
					result.add(bucket);
				}
			}

			return result;
		} catch (Exception e) {
			// The original exception's message is appended to the reason prefix, and the exception
			// is kept as the cause.
			throw new CometException(this, UNABLE_TO_FIND_ROOT_BUCKETS + e.getMessage(),
					e);
		}
	}

	@PubServerMethod(type= PluginMethod.MethodType.FIND_STATEMENT,
	label = "Detail search")
	public List<Bucket> productDetailSearch(@PubServerMethodParameter String modelId, @PubServerMethodParameter Context context,
			@PubServerMethodParameter(name="Identifier", defaultValue="Please enter search criteria") String identifier,
			@PubServerMethodParameter(name="Market", defaultValue="Please enter search criteria") String market,
			@PubServerMethodParameter(name="Label", defaultValue="Please enter search criteria") String label,
			@PubServerMethodParameter(name="Label", defaultValue="Please enter search criteria") String alternativeLabel
			) throws CometException {

		try {
			String sessionId = PluginControlDefault.getSessionId();

			EntityManagerLocal em = PluginUtils
					.getPlugin("EntityManager", sessionId, EntityManagerLocal.class);

			// Only the roots are fetched here; their descendants are loaded one level at a time by
			// getBucketsRecursive.
			List<Bucket> rootBuckets = em.getEntityRootBuckets(sessionId, modelId, "", context, "");

			List<Bucket> allBuckets = new ArrayList<Bucket>();
			List<Bucket> filteredBuckets = new ArrayList<Bucket>();

			for (Bucket bucket : rootBuckets){
				// All roots write into the same allBuckets list, so leaves appear in depth-first
				// order, root by root.
				getBucketsRecursive(sessionId,bucket, em,modelId, context,allBuckets );
			}

			// Filtering runs once over the complete leaf list, after the tree walk has finished.
			filteredBuckets = filerResult(allBuckets, identifier, label, alternativeLabel, market);
			return filteredBuckets;

		} catch (Exception e) {
			throw new CometException(this, UNABLE_TO_FIND_BUCKETS + e.getMessage(),
					e);
		}

	}


	// Collects the leaf buckets below the given bucket (or the bucket itself if it has no children)
	private void getBucketsRecursive(String sessionId, Bucket bucket, EntityManagerLocal em,String modelId, Context context, List<Bucket>result) throws EntityManagerException{
		// Child lookup is keyed by both the bucket's entity identifier and its own identifier, so
		// each level costs one EntityManager call per bucket.
		List<Bucket> subBuckets = em.getEntityChildBuckets(sessionId,modelId,bucket.getEntity().getIdentifier(), bucket.getIdentifier(), "", context, "");
		// A null or empty child list marks a leaf, which is collected; inner buckets are never
		// added. For a root R with a leaf child A and a child B that has children B1 and B2, the
		// result is [A, B1, B2].
		if (subBuckets == null ||( subBuckets != null && subBuckets.isEmpty() )){
			result.add(bucket);
		}else{
			for (Bucket subBucket : subBuckets){
				getBucketsRecursive(sessionId,subBucket, em,modelId, context,result);

			}
		}

	}

	private List<Bucket> filerResult(List<Bucket> buckets, String identifier, String label, String alternativeLabel, String market) throws EntityManagerException{

		List<Bucket> filteredBuckets = new ArrayList<Bucket>();

		// A null input list yields an empty result instead of an exception.
		if (buckets != null){
			for (Bucket bucket : buckets){
				if (meetsCriterial(bucket, identifier, label, alternativeLabel, market)){
					filteredBuckets.add(bucket);
				}
			}
		}


		return filteredBuckets;
	}

	// Each non-empty criterion must match as a substring and is tested in turn, returning false at
	// the first one that fails; an empty criterion is ignored. A null criterion would throw on
	// isEmpty.
	private boolean meetsCriterial(Bucket bucket, String identifier, String label, String alternativeLabel, String market){
		// Stays true unless some criterion returns false early, so all-empty criteria accept every
		// bucket.
		boolean retValue = true;

		// Market is compared against the country of the bucket's context, and a bucket without a
		// context or country fails as soon as a market is given.
		if (!market.isEmpty()){
			if (bucket.getContext() == null || bucket.getContext().getCountry() == null){
				return false;

			}else if (!bucket.getContext().getCountry().contains(market)){
				return false;
			}
		}

		if (!identifier.isEmpty()){
			if (bucket.getIdentifier() == null){
				return false;
			}else if (!bucket.getIdentifier().contains(identifier)){
				return false;
			}
		}

		// With both labels given, either one may match. For label "Shirt" and alternative
		// "Blouse", a bucket labelled "Blue Shirt" passes and one labelled "Skirt" fails.
		if (!label.isEmpty() && !alternativeLabel.isEmpty()){
			if (bucket.getLabel() == null){
				return false;
			}else if (!bucket.getLabel().contains(label) && !bucket.getLabel().contains(alternativeLabel) ){
				return false;
			}
		}

		// The next two blocks cover the cases where only one of the two labels is filled, and each
		// requires that label alone.
		if (!label.isEmpty() && alternativeLabel.isEmpty()){
			if (bucket.getLabel() == null){
				return false;
			}else if (!bucket.getLabel().contains(label)){
				return false;
			}
		}

		if (label.isEmpty() && !alternativeLabel.isEmpty()){
			if (bucket.getLabel() == null){
				return false;
			}else if (!bucket.getLabel().contains(alternativeLabel) ){
				return false;
			}
		}



		return retValue;

	}



}
