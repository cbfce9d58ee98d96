package com.lansadex.deploytool.common;

/**
 This interface represents common interface that all security realms implement.
 */
public interface IAppServerRealmInfo{
}
