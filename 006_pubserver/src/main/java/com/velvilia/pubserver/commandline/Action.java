/*
 * Binds each action constant to one handler instance created at class load; CommandLine finds an
 * action by comparing handler names and lists them in help in declaration order.
 */
package com.velvilia.pubserver.commandline;

/**
 * Stores an instance of {@link CommandLineAction} for all possible actions.
 */
enum Action {
  UPLOAD(new UploadAction()),
  PACKAGE(new PackageAction()),
  DOWNLOAD(new DownloadAction()),
  IMPORT(new ImportAction()),
  EXPORT(new ExportAction()),
  DELETE(new DeleteAction());
  
  private final CommandLineAction commandLineAction;
  
  Action(CommandLineAction commandLineAction) {
    this.commandLineAction = commandLineAction;
  }
  
  public CommandLineAction get() {
    return commandLineAction;
  }
}
