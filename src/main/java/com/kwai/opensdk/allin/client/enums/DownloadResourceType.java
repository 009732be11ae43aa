package com.kwai.opensdk.allin.client.enums;

/**
 * Kind of resource a CDN download fetched; the name is what gets reported as resource_type.
 * No kind is named by the SDK itself; RESOURCE is the one a game passes for any resource.
 */
public enum DownloadResourceType {
    RESOURCE
}
