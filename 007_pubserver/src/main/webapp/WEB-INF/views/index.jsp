<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- Start page of the kernel, rendered by PubServerInfoService with its IndexModel as "it". --%>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>PubServer <c:out value="${it.props['NAME']}"/></title>
<style>
  body { font-family: sans-serif; margin: 2em; }
  table { border-collapse: collapse; margin-bottom: 2em; }
  th, td { border: 1px solid #ccc; padding: 0.2em 0.6em; text-align: left; }
  th { background: #eee; }
</style>
</head>
<body>
<h1>PubServer</h1>

<table>
  <tr><th>Status</th><td><c:out value="${it.startupStatus}"/></td></tr>
  <tr><th>Version</th><td><c:out value="${it.fullVersion}"/></td></tr>
  <tr><th>ISON service</th><td><c:out value="${it.isonService}"/></td></tr>
  <tr><th>Operating system</th><td><c:out value="${it.osName}"/></td></tr>
  <tr><th>Runs as service</th><td><c:out value="${it.runAsService}"/></td></tr>
  <c:if test="${not empty it.currentApplication}">
  <tr><th>Application</th><td><c:out value="${it.currentApplication.name}"/> <c:out value="${it.currentApplication.version}"/></td></tr>
  </c:if>
</table>

<h2>Settings</h2>
<table>
  <tr><th>Name</th><th>Value</th></tr>
  <c:forEach var="p" items="${it.props}">
  <tr><td>PUBSERVER_<c:out value="${p.key}"/></td><td><c:out value="${p.value}"/></td></tr>
  </c:forEach>
</table>

<h2>Libraries</h2>
<table>
  <tr><th>Name</th><th>Version</th><th>SDK version</th><th>Full version</th><th>Title</th><th>Vendor</th><th>Built</th><th>Built by</th><th>Build type</th></tr>
  <c:forEach var="a" items="${it.apis}">
  <tr>
    <td><c:out value="${a.name}"/></td><td><c:out value="${a.version}"/></td><td><c:out value="${a.apiVersion}"/></td>
    <td><c:out value="${a.fullVersion}"/></td><td><c:out value="${a.title}"/></td><td><c:out value="${a.vendor}"/></td>
    <td><c:out value="${a.buildDate}"/></td><td><c:out value="${a.buildBy}"/></td><td><c:out value="${a.buildTypeId}"/></td>
  </tr>
  </c:forEach>
</table>

<h2>Applications</h2>
<table>
  <tr><th>Name</th><th>Version</th><th>SDK version</th><th>Full version</th><th>Title</th><th>Vendor</th><th>Built</th><th>Deployed</th></tr>
  <c:forEach var="a" items="${it.applications}">
  <tr>
    <td><c:out value="${a.name}"/></td><td><c:out value="${a.version}"/></td><td><c:out value="${a.apiVersion}"/></td>
    <td><c:out value="${a.fullVersion}"/></td><td><c:out value="${a.title}"/></td><td><c:out value="${a.vendor}"/></td>
    <td><c:out value="${a.buildDate}"/></td><td><c:out value="${a.deployedOn}"/></td>
  </tr>
  </c:forEach>
</table>

<h2>System</h2>
<table>
  <tr><th>Property</th><th>Value</th></tr>
  <c:forEach var="p" items="${it.systemProperties}">
  <tr><td><c:out value="${p.key}"/></td><td><c:out value="${p.value}"/></td></tr>
  </c:forEach>
</table>
</body>
</html>
