/*
 * Names two deployment steps as plain constants carrying no data.
 */
package com.velvilia.pubserver.psadmin;

public enum PackageDeploymentStep {

    STEP_1,
    STEP_2;
    
}
