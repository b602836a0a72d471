/*
 * Describes a frame rule for a page item, bound to XML. It has an optional rule run before, an
 * optional rule run after, and an optional banner. The page item id can resolve against templates,
 * table templates or snippets, according to its reference annotations. Rule and Banner are nested
 * entities, and a Rule's id doubles as the id of its script, so setting one sets both. A null
 * prerule, postrule or banner is written as a nil element instead of being left out.
 */
package com.velvilia.pubserver.comet3.entity;

import com.velvilia.pubserver.comet.bridge.Comet3Embedded;
import com.velvilia.pubserver.comet.bridge.Comet3Entity;
import com.velvilia.pubserver.comet.bridge.Comet3Reference;
import com.velvilia.pubserver.comet.bridge.Comet3References;
import com.velvilia.pubserver.comet.entity.snippet.CometSnippet;
import com.velvilia.pubserver.comet.entity.statement.CometScript;
import com.velvilia.pubserver.comet.entity.table.CometTableTemplate;
import com.velvilia.pubserver.comet.entity.template.CometTemplate;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(
    name="framerule", 
    propOrder={"pageItemId","prerule","postrule","banner"}
) 
@XmlRootElement(name="framerule")
public class FrameRule extends Comet3Entity {
	private static final long serialVersionUID = 1455381957292701687L;
	
	// Id of the page item the rule belongs to. The three references let it point into a
	// CometTemplate, a CometTableTemplate or a CometSnippet.
	@Comet3References(references = {
				@Comet3Reference(comet3Type=PageItem.class, 
								 cometContainer = CometTemplate.class,
								 cometItem = CometTemplate.class),
				@Comet3Reference(comet3Type=PageItem.class, 
								 cometContainer = CometTableTemplate.class,
								 cometItem = CometTableTemplate.class),
				@Comet3Reference(comet3Type=PageItem.class, 
								 cometContainer = CometSnippet.class,
								 cometItem = CometSnippet.class)})
	private Integer pageItemId = 0;
	// null means the rule or banner is absent. The nillable getters still emit an element for it.
	private Rule prerule = null;
	private Rule postrule = null;
	private Banner banner = null;

    // A rule is identified by its id, serialised as id followed by params, and params starts as an
    // empty string.
    @XmlType(
        name="rule", 
        propOrder={"id", "params"}
    ) 
	public static class Rule extends Comet3Entity {
	  private static final long serialVersionUID = 6708229902456166250L;
      
      private String params = "";
      
	  public Rule() {
		super(0);
       }

	  // Script id embedded from a CometScript as an Action. It is assigned only through setId and
	  // stays null until then.
	  @Comet3Embedded(comet3Type=Action.class, 
                      cometContainer = CometScript.class,
                      cometItem = CometScript.class)
      private Integer scriptId;
      
      @Override
      @XmlElement
	  public int getId() {
		  return super.getId();
	  }
      public String getParams() {
		return params;
	  }
       
      // Sets the script id and the entity id together, so after this call they always hold the
      // same value.
      @Override
      public void setId(int scriptId) {
		this.scriptId = scriptId;
    	super.setId(scriptId);
	 }
	
 	  public void setParams(String params) {
     	this.params = params;
      }
 
    }
 
	// Places a banner relative to a grid and element, serialised in the propOrder sequence with
	// gridId and elementId written as gridid and elementid.
	@XmlType(
	    name="banner", 
	    propOrder={"gridId", "elementId", "pagerelative", "intersection", "distance"}
	) 
    public static class Banner extends Comet3Entity {
		private static final long serialVersionUID = 2609915287530149682L;
		    
		private Integer gridId  = 0;
		private Integer elementId  = 0;
		private Integer pagerelative = 0;
		private Integer intersection = 0;
		// Unlike the integer fields, which default to 0, distance defaults to null, so an unset
		// distance is distinct from a distance of zero.
		private Double distance = null;
		  
		public Banner() {
			super(0);
		}

		public Double getDistance() {
			return distance;
		}
		
        @XmlElement(name = "elementid")
		public Integer getElementId() {
			return elementId;
		}
        
	    @XmlElement(name = "gridid")
		public Integer getGridId() {
			return gridId;
		}

		public Integer getIntersection() {
			return intersection;
		}

		public Integer getPagerelative() {
			return pagerelative;
		}

		public void setDistance(Double distance) {
			this.distance = distance;
		}

		public void setElementId(Integer elementId) {
			this.elementId = elementId;
		}

		public void setGridId(Integer gridId) {
			this.gridId = gridId;
		}

		public void setIntersection(Integer intersection) {
			this.intersection = intersection;
		}

		public void setPagerelative(Integer pagerelative) {
			this.pagerelative = pagerelative;
		}
    }
   
	// Starts with id 0 and, unlike the nested Rule and Banner, calls postprocess.
	public FrameRule() {
		super(0);
 		postprocess();
	  }
	
	// nillable makes a missing banner appear as a nil element.
	@XmlElement(nillable=true)
	public Banner getBanner() {
		return banner;
	}
	
	// Written as pageitemid, which the propOrder entry pageItemId refers to.
	@XmlElement(name = "pageitemid")
	public Integer getPageItemId() {
		return pageItemId;
	}
	
	@XmlElement(nillable = true)
	public Rule getPostrule() {
		return postrule;
	}
	
	@XmlElement(nillable = true)
	public Rule getPrerule() {
		return prerule;
	}
	
	public void setBanner(Banner banner) {
		this.banner = banner;
	}
	
	public void setPageItemId(Integer pageItemId) {
		this.pageItemId = pageItemId;
	}
	
	public void setPostrule(Rule postrule) {
		this.postrule = postrule;
	}
	
	public void setPrerule(Rule prerule) {
		this.prerule = prerule;
	}
	
}
