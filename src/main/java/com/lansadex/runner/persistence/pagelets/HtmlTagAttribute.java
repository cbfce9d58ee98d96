package com.lansadex.runner.persistence.pagelets;

/**
 * One attribute (name and value) of the tag a pagelet is clipped at; stored as an element of the
 * pagelet's clipping attribute list.
 */
public class HtmlTagAttribute
{
    private String name;
    private String value;

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getValue()
    {
        return value;
    }

    public void setValue(String value)
    {
        this.value = value;
    }
}
