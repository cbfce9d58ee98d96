package com.lansadex.openkernel.config;

/**
 * A config store: the contexts and components read from one config folder. Changes stay in memory until save.
 */
public interface IOKConfig
{
    boolean contextExists(String name);

    /** @throws com.lansadex.openkernel.exceptions.OKConfigItemNotFoundException when there is no such context */
    IOKContext getContext(String name);

    /** Returns the context of that name, made empty when it does not exist yet. */
    IOKContext createContext(String name);

    /** Deletes the context and its subscriptions; the components stay. */
    void deleteContext(String name);

    IOKContext[] queryContexts();

    IOKComponent[] queryComponents();

    /** Makes an empty component named name, or name_1, name_2 ... when the name is taken. */
    IOKComponent createComponentWithRename(String name);

    /** Deletes the component and its subscriptions. */
    void deleteComponent(String name);

    /** Writes the whole store to the folder. */
    void save(String folder);
}
