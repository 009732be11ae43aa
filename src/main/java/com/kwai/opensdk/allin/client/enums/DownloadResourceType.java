package com.kwai.opensdk.allin.client.enums;

/**
 * Kind of resource a CDN download fetched; the name is what gets reported as resource_type.
 * No kind is named by the SDK itself, so the constants are left to be added with their users.
 */
public enum DownloadResourceType {
}
