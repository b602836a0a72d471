<?xml version="1.0" encoding="UTF-8"?>
<!-- Default stylesheet of the entity model report: turns the report data (the model, its entities and the
     graphs that Graphviz dot drew as SVG) into an HTML page. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
                xmlns:rep="com.velvilia.pubserver.action.entitymodelreport/20131217"
                xmlns:ent="com.velvilia.pubserver.entity/20131129">
  <xsl:output method="html" encoding="UTF-8"/>

  <xsl:template match="/rep:reportData">
    <html>
      <head><title><xsl:value-of select="rep:model/ent:label"/></title></head>
      <body>
        <h1><xsl:value-of select="rep:model/ent:label"/> (<xsl:value-of select="rep:model/ent:identifier"/>)</h1>
        <p><xsl:value-of select="rep:model/ent:description"/></p>
        <xsl:for-each select="rep:graphs/*[local-name()='entry']">
          <xsl:sort select="*[local-name()='key']"/>
          <h2><xsl:value-of select="*[local-name()='key']"/></h2>
          <xsl:value-of select="*[local-name()='value']" disable-output-escaping="yes"/>
        </xsl:for-each>
      </body>
    </html>
  </xsl:template>
</xsl:stylesheet>
